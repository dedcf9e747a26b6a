/*
 * An editor for one text field. A caller opens it with start(), passing the current text and a
 * hint. When done, the caller reads the edited text from the "content" extra in its
 * onActivityResult, under its own request code.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

/**
 * Edits one longer text of a form; done hands it back (result 1, "content").
 */
public class WriteActivity extends BaseActivity {

    /**
     * requestCode comes back unchanged to the caller's onActivityResult, so one screen can tell
     * apart several fields it edits this way.
     */
    public static void start(Activity activity, String text, String hint, int requestCode) {
        Intent intent = new Intent(activity, WriteActivity.class);
        intent.putExtra("content", text);
        intent.putExtra("hint", hint);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_write;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        EditText edtContent = findViewById(R.id.write_edt);
        edtContent.setText(getIntent().getStringExtra("content"));
        edtContent.setHint(getIntent().getStringExtra("hint"));
        findViewById(R.id.write_tv_done).setOnClickListener(v -> {
            // The result code is 1 rather than RESULT_OK (-1), so callers must check for 1.
            // Leaving with back sets no result, and the caller gets RESULT_CANCELED with no text.
            setResult(1, new Intent().putExtra("content", edtContent.getText().toString()));
            finish();
        });
    }
}
