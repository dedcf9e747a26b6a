/*
 * Adds a bank card using two requests. onCreated fetches the bank list with its header and footer
 * notes, and the submit button sends the chosen bank, the holder name and the card number. The
 * banks field is shared between the two: the spinner is built from it in the same order, so a
 * spinner position is also an index into banks. A successful add shows a toast, posts on rxBus and
 * finishes, and any failure keeps the form open.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Bank;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds a bank card: pick the bank, type the holder and the card number. A default card is the
 * one withdrawals go to first. The bank and the holder are filled in when given. A stored card
 * posts "bank_card".
 */
public class MyAddBankCardActivity extends BaseActivity {
    /**
     * Starts empty, so a submit before the bank list arrives is refused by the emptiness check
     * instead of failing on get.
     */
    private List<Bank.BankArrBean> banks = new ArrayList<>();
    private Spinner mSpBank;
    private EditText mEdtName;
    private EditText mEdtNo;

    /**
     * bankEn and holder may be null. A null holder leaves the name field empty, and a null bankEn
     * matches only a bank whose code is also null.
     */
    public static void start(Context context, boolean isDefault, String bankEn, String holder) {
        Intent intent = new Intent(context, MyAddBankCardActivity.class);
        intent.putExtra("is_default", isDefault);
        intent.putExtra("bank_en", bankEn);
        intent.putExtra("holder", holder);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_add_bank_card;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mSpBank = findViewById(R.id.add_bank_card_sp_bank);
        mEdtName = findViewById(R.id.add_bank_card_edt_name);
        mEdtNo = findViewById(R.id.add_bank_card_edt_no);
        mEdtName.setText(getIntent().getStringExtra("holder"));
        CommonUtils.addBankCardSpacing(mEdtNo);
        findViewById(R.id.add_bank_card_tv_submit).setOnClickListener(v -> addCard());

        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        mDataLayer.getApi().getBankList(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bank -> {
                    if (bank.mErrorCode == 0) {
                        showBanks(bank);
                    } else {
                        CommonUtils.showServerError(bank);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    private void showBanks(Bank bank) {
        // The red color is used for the spans that createSpans builds from each note's key.
        int color = ContextCompat.getColor(mApp, R.color.red);
        CommonUtils.applySpans((TextView) findViewById(R.id.add_bank_card_tv_header), bank.header_remark.remark,
                CommonUtils.createSpans(bank.header_remark.key, color));
        CommonUtils.applySpans((TextView) findViewById(R.id.add_bank_card_tv_footer), bank.footer_remark.remark,
                CommonUtils.createSpans(bank.footer_remark.key, color));
        // Replaces the list, so each position in the spinner built below matches the same index in
        // banks.
        banks = bank.bank_arr;
        List<String> names = new ArrayList<>();
        for (Bank.BankArrBean item : banks) {
            names.add(item.bank_cn);
        }
        mSpBank.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // The loop has no break, so if several banks match the preset code, the last one stays
        // selected.
        for (int i = 0; i < banks.size(); i++) {
            // TextUtils.equals treats two nulls as equal, and the extra is read again on each
            // pass.
            if (TextUtils.equals(banks.get(i).bank_en, getIntent().getStringExtra("bank_en"))) {
                mSpBank.setSelection(i);
            }
        }
    }

    private void addCard() {
        // Every space is removed before checking and sending, so "1234 5678" is sent as
        // "12345678".
        String cardNo = mEdtNo.getText().toString().replace(" ", "");
        // Refuses when the bank list has not loaded or either field is empty. The name is checked
        // as typed, and the number after its spaces are removed.
        if (banks.isEmpty() || TextUtils.isEmpty(mEdtName.getText()) || TextUtils.isEmpty(cardNo)) {
            AxcApplication.showToast("请填写完整的银行卡信息");
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        CommonUtils.putAuthParams(params, mApp);
        // The selected position indexes banks directly; the check above ensures the list has
        // items.
        params.put("bank_en", banks.get(mSpBank.getSelectedItemPosition()).bank_en);
        params.put("name", mEdtName.getText().toString());
        params.put("card_no", cardNo);
        // The boolean extra is sent as "1" or "0", and a missing extra sends "0".
        params.put("is_default", getIntent().getBooleanExtra("is_default", false) ? "1" : "0");
        // The overlay shows while the request runs, and doFinally hides it after any outcome.
        FrameLayout progress = findViewById(R.id.axc_fl_progress);
        mDataLayer.getApi().addBankCard(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(progress))
                .doFinally(CommonUtils.hideLayout(progress))
                .subscribe(answer -> {
                    if (answer.mErrorCode == 0) {
                        AxcApplication.showToast("添加成功");
                        // Sends "bank_card" on rxBus for any subscribers before the screen closes.
                        rxBus.post("bank_card");
                        finish();
                    } else {
                        CommonUtils.showServerError(answer);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }
}
