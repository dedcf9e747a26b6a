/*
 * Shows one fundraising project's detail screen, with a header of project facts and a paged list
 * of progress and support entries below it. loadDetail fetches the project, inflates the header
 * once, fills it through bindHeader and bindHelpAndConfirm, puts the progress entries in the
 * adapter, and then calls loadSupports to append support pages after them. Pull-to-refresh and the
 * "manage" bus event both go through reload, which resets pageIndex before fetching again.
 * bindHeader sets the flags isSelf, canClick and canReply that the click handlers later read, so
 * taps made before the first detail arrives see 0 and false. Replies and sharing each keep state
 * between taps: replies in selectedComment, sharing in shareInfo and shareDialog.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.DisplayUtil;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.model.Comment;
import com.lansano.app.android.aixinchou.model.IllProjectDetail;
import com.lansano.app.android.aixinchou.model.Pic;
import com.lansano.app.android.aixinchou.model.RxBusEvent;
import com.lansano.app.android.aixinchou.model.Share;
import com.lansano.app.android.aixinchou.model.Support;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.login.BindPhoneActivity;
import com.lansano.app.android.aixinchou.ui.my.UpdateNameActivity;
import com.lansano.app.android.aixinchou.view.CustomLoadMoreView;
import com.lansano.app.android.aixinchou.view.MultiImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.nereo.multi_image_selector.PreviewActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 项目详细
 */

public class IllProjectDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Launches the screen for one project; onCreated reads the code back from the "projectcode"
     * extra, which must match the key used here and in onSaveInstanceState.
     */
    public static void start(Context context, String projectCode) {
        Intent intent = new Intent(context, IllProjectDetailActivity.class);
        intent.putExtra("projectcode", projectCode);
        context.startActivity(intent);
    }

    /**
     * Used as the fragment tag for every dialog this screen shows.
     */
    private static final String TAG = "IllProjectDetailActivity";
    /**
     * Lifetime of each auto-scroll timer: one hour of ticks every two seconds, or 1800 ticks,
     * after which the lists stop moving because onFinish does nothing.
     */
    private static final long TOTAL_DURATION = 60 * 60 * 1000;
    private static final long TICK_INTERVAL = 2000;
    /**
     * Inflated on the first successful detail load and kept, so later reloads rebind the same view
     * instead of adding a second header.
     */
    private View headerView;
    @BindView(R.id.axc_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.axc_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.send_project_detail_fl)
    FrameLayout mFrameLayout;
    @BindView(R.id.send_project_detail_fl_manage)
    FrameLayout mFlManage;
    @BindView(R.id.send_project_detail_ll_action)
    LinearLayout mLlAction;
    @BindView(R.id.send_project_detail_ll_reply)
    LinearLayout mLlReply;
    @BindView(R.id.send_project_detail_edt_reply)
    EditText mEdtReply;


    /**
     * Set once in onCreated from saved state or the launch intent, and sent with every request
     * this screen makes.
     */
    private String projectCode;
    private String avatarUrl;
    /**
     * Project type from the detail; "5" selects a different donor-count wording in bindHeader, and
     * the value is passed to the manage screen.
     */
    private String projectType;
    private String relation;
    private String addTime;
    private Share shareInfo;

    /**
     * Full progress list from the last detail load. When it has more than two entries only a
     * preview reaches the adapter, and this list is what gets inserted when the user expands it.
     */
    private List<Comment> progressList;
    /**
     * The list entry whose child view was tapped last. sendReply reads its donateid, so it must
     * still point at the replied entry when the send button is pressed.
     */
    private Comment selectedComment;
    /**
     * Number of the last support page requested; reload sets it to 0 so the next loadSupports asks
     * for page 1.
     */
    private int pageIndex;
    private boolean isSelf;
    /**
     * Server flags compared with 0 and 1: canClick gates sharing, managing, picture preview,
     * confirming and replying, and canReply gates replying only.
     */
    private int canReply, canClick;
    private ShareDialogFragment shareDialog;
    private IllProjectDetailAdapter adapter;
    /**
     * Guards the one-time header inflation in loadDetail.
     */
    private boolean firstLoad = true;
    /**
     * Kept so cancelTimers can stop the scroll animations before a rebind and when the activity is
     * destroyed.
     */
    private CountDownTimer helpScrollTimer;
    private CountDownTimer confirmScrollTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.send_ill_project_detail;
    }

    /**
     * Restores the project code before any request is built, because loadDetail at the end of this
     * method sends it.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            projectCode = savedInstanceState.getString("projectcode");
        } else {
            projectCode = getIntent().getStringExtra("projectcode");
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        CommonUtils.setRefreshColor(mSwipeRefreshLayout, mApp);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Lets list content draw into the RecyclerView's padding area as it scrolls.
        mRecyclerView.setClipToPadding(false);
        adapter = new IllProjectDetailAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new ItemChildClickListener());
        // While the reply box is open, the first touch on the list only closes it and is consumed,
        // so that tap does not scroll the list or press an item.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (mLlReply != null && mLlReply.getVisibility() == View.VISIBLE) {
                hideReplyBox();
                return true;
            }
            return false;
        });
        loadDetail();
        // Another screen can post "manage" on the bus to make this one reload; onDestroy
        // unregisters the key.
        rxBus.register("manage", o -> reload());
    }


    /**
     * Fetches the project with auth parameters, binds the header and resets the adapter's data,
     * and only on success chains loadSupports. Because setNewData replaces the list, supports from
     * an earlier load are dropped and page 1 is appended again. Error code 3117 leaves for a hint
     * screen with a fade. Any other nonzero code only shows the server message, and the old
     * content stays.
     */
    private void loadDetail() {
        Map<String, String> request = new ArrayMap<>();
        CommonUtils.putAuthParams(request, mApp);
        request.put("projectcode", projectCode);
        mDataLayer.getApi().getIllProjectDetail(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(CommonUtils.showRefresh(mSwipeRefreshLayout))
                .doFinally(CommonUtils.hideRefresh(mSwipeRefreshLayout))
                .subscribe((IllProjectDetail detail) -> {
                    // The project type is stored before bindHeader runs because bindHeader reads
                    // it to pick the donor-count text.
                    if (detail.mErrorCode == 0) {
                        projectType = detail.mData.mProjectInfo.mType;
                        if (firstLoad) {
                            firstLoad = false;
                            headerView = LayoutInflater.from(this).inflate(R.layout.send_ill_project_detail_header, mRecyclerView, false);
                            adapter.addHeaderView(headerView);
                            mFrameLayout.setVisibility(View.VISIBLE);
                        }

                        bindHeader(headerView, detail);
                        progressList = detail.mData.mProgress;
                        // Item types used in the list: 1 for a section title, 2 for a progress
                        // entry, 3 for a support entry and 4 for the row that expands the progress
                        // preview.
                        int count = progressList.size();
                        if (count > 0) {
                            for (Comment comment : progressList) {
                                comment.itemType = 2;
                            }
                            Comment title = new Comment(1, "项目动态");
                            // With more than two entries only the title, the first two entries and
                            // a type 4 row are shown. For five entries the adapter holds four
                            // rows, and progressList keeps all five for the expand tap.
                            if (count > 2) {
                                List<Comment> dynamicList = new ArrayList<>(progressList.subList(0, 2));
                                dynamicList.add(0, title);
                                dynamicList.add(new Comment(4, ""));
                                adapter.setNewData(dynamicList);
                            } else {
                                // With one or two entries the title is inserted into progressList
                                // itself, which is then handed to the adapter, so in this case the
                                // field also contains the title.
                                progressList.add(0, title);
                                adapter.setNewData(progressList);
                            }
                        } else {
                            // Without progress the list starts empty, and the supports follow.
                            adapter.setNewData(progressList);
                        }
                        loadSupports();
                    } else if (detail.mErrorCode == 3117) {
                        HintActivity.start(this, "project_invalid");
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        CommonUtils.showServerError(detail);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void bindHeader(View header, IllProjectDetail detail) {
        TextView tvTitle = header.findViewById(R.id.my_project_detail_tv_title);
        ImageView ivAvatar = header.findViewById(R.id.my_project_detail_iv);
        TextView tvName = header.findViewById(R.id.my_project_detail_tv_name);
        TextView tvTargetMoney = header.findViewById(R.id.my_project_detail_tv_target_money);
        TextView tvHelpCount = header.findViewById(R.id.my_project_detail_tv_help_count);
        TextView tvForwardCount = header.findViewById(R.id.my_project_detail_tv_forward_count);
        ProgressBar pb = header.findViewById(R.id.my_project_detail_pb_progress);
        TextView tvRaisedMoney = header.findViewById(R.id.my_project_detail_tv_raised_money);
        MultiImageView miv = header.findViewById(R.id.my_project_detail_miv);

        IllProjectDetail.Data.UserInfo userInfo = detail.mData.mUserInfo;
        IllProjectDetail.Data.ProjectInfo projectInfo = detail.mData.mProjectInfo;
        avatarUrl = userInfo.mFace;
        // Server flags are turned into the shared fields here; the click handlers read only these
        // fields, never the detail object.
        isSelf = projectInfo.mIsSelf == 1;
        canReply = projectInfo.mCanReply;
        addTime = projectInfo.mAddtime;
        canClick = projectInfo.mCanClick;
        relation = detail.mData.mAddition.mRelation;
        CommonUtils.loadImage(mApp, avatarUrl, ivAvatar);
        tvName.setText(userInfo.mUsername);
        tvTitle.setText(projectInfo.mTitle);
        tvRaisedMoney.setText(projectInfo.mMoneyDonated);
        setHighlightText(tvTargetMoney, getString(R.string.detail_target_money, projectInfo.mMoneyNeed), projectInfo.mMoneyNeed, 18);
        int count = projectInfo.mCountDonated;
        // Type "5" uses the support-count string and every other type uses the help-count string,
        // and in both cases the number is highlighted.
        setHighlightText(tvHelpCount, TextUtils.equals(projectType, "5") ? getString(R.string.detail_support_count, count) : getString(R.string.detail_help_count, count), String.valueOf(count), 16);
        setHighlightText(tvForwardCount, getString(R.string.detail_forward_count, projectInfo.mCountShare), String.valueOf(projectInfo.mCountShare), 16);

        // Progress is the donated amount divided by the target amount, times 100, truncated to an
        // int. For example, 250 of 1000 gives 25.
        pb.setProgress((int) ((Float.parseFloat(projectInfo.mMoneyDonated) / Float.parseFloat(projectInfo.mMoneyNeed)) * 100));

        ExpandableTextView etv = header.findViewById(R.id.my_project_detail_tv_content);
        TextView tvExpand = header.findViewById(R.id.my_project_detail_tv_content_expand);
        etv.setText(projectInfo.mContent);
        // A reload may find the text still expanded from before; collapsing it first keeps the
        // label and the state in step.
        if (etv.isExpanded()) {
            etv.collapse();
            tvExpand.setText(getString(R.string.expand));
        }

        // The ellipsis check needs a finished layout, so it runs on the next global layout pass
        // and then removes itself, since a new listener is added on every bind.
        etv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout layout = etv.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0) {
                                // A reported max of -1 is treated as 6 lines. With 9 laid-out
                                // lines and a max of 6, the check looks at line index 5, and the
                                // expand label appears only if that line is cut off.
                                int maxLines = etv.getMaxLines();
                                maxLines = maxLines == -1 ? 6 : maxLines;
                                if (lines > maxLines) {
                                    lines = maxLines;
                                }
                                if (layout.getEllipsisCount(lines - 1) > 0) {
                                    tvExpand.setVisibility(View.VISIBLE);
                                    etv.setOnClickListener(v -> {
                                        toggleExpand();
                                    });
                                    tvExpand.setOnClickListener(v -> {
                                        toggleExpand();
                                    });
                                }
                            }
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            etv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            etv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }

                    // Flips the text between expanded and collapsed and swaps the label between
                    // the expand and collapse strings to match.
                    private void toggleExpand() {
                        if (etv.isExpanded()) {
                            etv.collapse();
                            tvExpand.setText(getString(R.string.expand));
                        } else {
                            etv.expand();
                            tvExpand.setText(getString(R.string.collapse));
                        }
                    }
                });

        int size = projectInfo.mPics.size();
        if (size > 0) {
            // When there are more than eight pictures, the last one is removed from the list
            // before display.
            if (size > 8) {
                projectInfo.mPics.remove(size - 1);
            }
            // When the project cannot be clicked, every picture address is blanked before the list
            // reaches the view, and the tap handler below opens no preview.
            if (canClick == 0) {
                for (Pic pic : projectInfo.mPics) {
                    pic.addr = "";
                }
            }
            miv.setVisibility(View.VISIBLE);
            miv.setList(projectInfo.mPics);
            miv.setOnItemClickListener((itemView, position) -> {
                if (canClick == 1) {
                    PreviewActivity.start(this, Pic.addresses(projectInfo.mPics), position);
                }
            });
        } else {
            miv.setVisibility(View.GONE);
        }

        // A closed-comment status hides reply views in the adapter and shows the closing remark in
        // the header.
        boolean isCloseComment = projectInfo.mCloseCommentStatus == 1;
        bindHelpAndConfirm(header, detail);
        adapter.setShowReplyView(!isCloseComment);
        if (isCloseComment) {
            LinearLayout llCloseComment = header.findViewById(R.id.my_project_detail_header_ll_close_comment);
            llCloseComment.setVisibility(View.VISIBLE);
            TextView tvCloseComment = header.findViewById(R.id.my_project_detail_header_tv_close_comment);
            tvCloseComment.setText(projectInfo.mCloseCommentRemark);
        }

        // The manage button is only ever made visible here; a later reload with a zero flag does
        // not hide it again.
        if (projectInfo.mShowManage != 0) {
            mFlManage.setVisibility(View.VISIBLE);
        }

        header.findViewById(R.id.my_project_detail_tv_help_list).setOnClickListener(v -> ArmoryActivity.start(this, projectCode, "donate_money"));
        header.findViewById(R.id.my_project_detail_tv_spread_list).setOnClickListener(v -> ArmoryActivity.start(this, projectCode, "count_share"));

        View dividerHelpAndSpread = header.findViewById(R.id.my_project_detail_divider);
        ImageView ivMetaSymbol = header.findViewById(R.id.my_project_detail_iv_meta_symbol);
        TextView tvMetaSymbol = header.findViewById(R.id.my_project_detail_tv_meta_symbol);
        // The fee remark flag controls the divider, the icon and the text together, so the three
        // always share one visibility.
        boolean showSymbol = projectInfo.mWeiXinFeeRemark.mShow == 1;
        int visibility = showSymbol ? View.VISIBLE : View.GONE;
        dividerHelpAndSpread.setVisibility(visibility);
        ivMetaSymbol.setVisibility(visibility);
        tvMetaSymbol.setVisibility(visibility);
        if (showSymbol) {
            tvMetaSymbol.setText(projectInfo.mWeiXinFeeRemark.mContent);
        }

        LinearLayout llHelp = header.findViewById(R.id.my_project_detail_ll_help_list);
        showArmoryAvatars(llHelp, projectInfo.mMoenyArmoryList);
        LinearLayout llSpread = header.findViewById(R.id.my_project_detail_ll_spread_list);
        showArmoryAvatars(llSpread, projectInfo.mShareArmoryList);
    }


    /**
     * Rebuilds a row of round avatars from scratch, removing earlier children so reloads do not
     * duplicate them. Every avatar shares one LayoutParams object: a 27dp square with an 8dp right
     * margin and a 2dp border. The row is hidden when the list is empty.
     */
    private void showArmoryAvatars(LinearLayout llParent, List<IllProjectDetail.Data.ProjectInfo.Armory> armoryList) {
        int size = armoryList.size();
        if (size > 0) {
            int count = llParent.getChildCount();
            if (count > 0) {
                llParent.removeAllViews();
            }
            DisplayUtil display = DisplayUtil.getInstance(this);
            int margin = display.dpToPx(8);
            int border = display.dpToPx(2);
            int side = display.dpToPx(27);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.setMargins(0, 0, margin, 0);
            for (int i = 0; i < size; i++) {
                IllProjectDetail.Data.ProjectInfo.Armory armory = armoryList.get(i);
                RoundedImageView riv = new RoundedImageView(this);
                riv.setOval(true);
                riv.setBorderWidth((float) border);
                riv.setBorderColor(ContextCompat.getColor(mApp, R.color.clr_order_armory));
                riv.setLayoutParams(params);
                Glide.with(mApp).load(armory.mFace).placeholder(R.mipmap.loading).centerCrop().into(riv);
                llParent.addView(riv);
            }
            if (llParent.getVisibility() == View.GONE) {
                llParent.setVisibility(View.VISIBLE);
            }
        } else {
            if (llParent.getVisibility() == View.VISIBLE) {
                llParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colours, bolds and resizes the first matching highlight inside text and puts the result on
     * tv.
     */
    private void setHighlightText(TextView tv, String text, String highlight, int size) {
        CommonUtils.applySpans(tv, text, new SpecialTextUnit[]{CommonUtils.createSpan(highlight, ContextCompat.getColor(mApp, R.color.green)).useTextBold().setTextSize(size)});
    }


    /**
     * Fills the supporter and confirmer areas, the verification block and the remark links. Timers
     * from an earlier bind are cancelled first; otherwise two timers would move the same rebuilt
     * list at once.
     */
    private void bindHelpAndConfirm(View header, IllProjectDetail detail) {
        cancelTimers();
        //支持区域
        ScrollView svHelp = header.findViewById(R.id.my_project_detail_sv_help);
        LinearLayout llHelp = header.findViewById(R.id.my_project_detail_ll_help);
        //身份审核区域
        RelativeLayout rlVerified = header.findViewById(R.id.my_project_detail_rl_verified);
        ImageView ivVerify = header.findViewById(R.id.my_project_detail_tv_verify_status);
        ImageView dataIv = header.findViewById(R.id.my_project_detail_iv_data_verify_status);
        TextView tvStatement = header.findViewById(R.id.my_project_detail_tv_view_statement);
        TextView tvProgress = header.findViewById(R.id.my_project_detail_tv_progress);
        TextView tvConfirmCount = header.findViewById(R.id.my_project_detail_tv_confirm_count);
        ScrollView svConfirm = header.findViewById(R.id.my_project_detail_sv_confirm);
        LinearLayout llConfirm = header.findViewById(R.id.my_project_detail_ll_confirm);
        TextView tvConfirm = header.findViewById(R.id.my_project_detail_tv_confirm);

        IllProjectDetail.Data.Addition fdAddition = detail.mData.mAddition;
        IllProjectDetail.Data.Addition.BaseInfo baseInfo = fdAddition.mBaseInfo;

        List<IllProjectDetail.Data.Support> supportList = detail.mData.mSupportList;
        int supportCount = supportList.size();
        if (supportCount > 0) {
            svHelp.setVisibility(View.VISIBLE);
            // Old rows are removed so that a reload replaces the supporter list instead of adding
            // to it.
            if (llHelp.getChildCount() > 0) {
                llHelp.removeAllViews();
            }
            for (int i = 0; i < supportCount; i++) {
                View helpItemView = LayoutInflater.from(this).inflate(R.layout.send_project_detail_help_item, null);
                IllProjectDetail.Data.Support support = supportList.get(i);
                ImageView ivItemAvatar = helpItemView.findViewById(R.id.project_detail_help_item_iv);
                TextView tvItemUsername = helpItemView.findViewById(R.id.project_detail_help_item_tv_name);
                TextView tvItemMsg = helpItemView.findViewById(R.id.project_detail_help_item_tv_msg);
                View dividerItem = helpItemView.findViewById(R.id.project_detail_help_item_divider);
                TextView tvItemContent = helpItemView.findViewById(R.id.project_detail_help_item_tv_content);

                CommonUtils.loadImage(mApp, support.mFace, ivItemAvatar);
                // Names of six or more characters are cut to five characters plus "...". For
                // example, "abcdefg" becomes "abcde...". The support object itself is changed.
                if (!TextUtils.isEmpty(support.mUsername) && support.mUsername.length() >= 6) {
                    support.mUsername = support.mUsername.substring(0, 5) + "...";
                }
                tvItemUsername.setVisibility(View.VISIBLE);
                tvItemUsername.setText(support.mUsername);
                CommonUtils.setHighlightText(tvItemMsg, getString(R.string.help_yuan, support.mTotalMoney), support.mTotalMoney, ContextCompat.getColor(mApp, R.color.red));
                if (TextUtils.isEmpty(support.mContent)) {
                    dividerItem.setVisibility(View.GONE);
                } else {
                    tvItemContent.setText(support.mContent);
                }
                llHelp.addView(helpItemView);
            }
            // With more than six supporters the list scrolls upward by one row's share of its own
            // height each tick. With 8 rows the offset is 0.125: ticks one and two move it to
            // -0.125 and -0.25, and tick three, where pos 3 equals 8 - 5, resets it.
            if (supportCount > 6) {
                float offset = 1f / supportCount;
                helpScrollTimer = new CountDownTimer(TOTAL_DURATION, TICK_INTERVAL) {
                    private float curOffset;
                    private int pos;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        pos++;
                        float endOffset = curOffset - offset;
                        if (pos >= supportCount - 5) {
                            curOffset = 0;
                            pos = 0;
                            // A zero-distance animation without fill-after replaces the held
                            // translation, so the list jumps back to the top and the cycle starts
                            // again.
                            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                            llHelp.startAnimation(animation);
                        } else {
                            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, curOffset, TranslateAnimation.RELATIVE_TO_SELF, endOffset);
                            animation.setDuration(500);
                            // Fill-after holds the list at the end offset until the next tick
                            // starts from that same offset.
                            animation.setFillAfter(true);
                            llHelp.startAnimation(animation);
                            curOffset = endOffset;
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                helpScrollTimer.start();
            } else {
                // Six or fewer supporters need no scrolling, so the area's height is set to wrap
                // its rows.
                svHelp.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            svHelp.setVisibility(View.GONE);
        }

        // Status 0 shows only the progress text. Status 1 shows the verification block with
        // unchecked icons, status 2 adds the badges and checked icons, and any other value shows
        // the block with the icons left as they are.
        int checkStatus = fdAddition.mCheckStatus;
        if (checkStatus == 2) {
            ivVerify.setVisibility(View.VISIBLE);
            dataIv.setVisibility(View.VISIBLE);
        } else {
            ivVerify.setVisibility(View.GONE);
            dataIv.setVisibility(View.GONE);
        }
        if (checkStatus == 0) {
            rlVerified.setVisibility(View.GONE);
            tvProgress.setVisibility(View.VISIBLE);
        } else {
            tvProgress.setVisibility(View.GONE);
            rlVerified.setVisibility(View.VISIBLE);
            TextView tvUsername = header.findViewById(R.id.my_project_detail_tv_username);
            TextView tvDisease = header.findViewById(R.id.my_project_detail_tv_disease);
            TextView tvHospital = header.findViewById(R.id.my_project_detail_tv_hospital);
            TextView tvReceiver = header.findViewById(R.id.my_project_detail_tv_receiver);
            TextView tvInfoAudit = header.findViewById(R.id.my_project_detail_tv_info_audit);
            TextView tvSecure = header.findViewById(R.id.my_project_detail_tv_secure);
            TextView tvInfoAuditFirst = header.findViewById(R.id.my_project_detail_tv_info_audit_one);
            TextView tvInfoAuditSecond = header.findViewById(R.id.my_project_detail_tv_info_audit_two);
            TextView tvInfoAuditThird = header.findViewById(R.id.my_project_detail_tv_info_audit_three);
            TextView tvInfoAuditFourth = header.findViewById(R.id.my_project_detail_tv_info_audit_four);
            TextView tvInfoAuditFifth = header.findViewById(R.id.my_project_detail_tv_info_audit_five);

            tvUsername.setText(getString(R.string.sz_user_name, baseInfo.mSjUsername));
            setVisibleText(tvDisease, baseInfo.mDiseaseShow, getString(R.string.disease, baseInfo.mDiseaseName));
            setVisibleText(tvHospital, baseInfo.mHospitalShow, getString(R.string.hospital, baseInfo.mHospitalName));
            tvReceiver.setText(getString(R.string.receiver, baseInfo.mSkUsername));
            setVisibleText(tvInfoAudit, baseInfo.mFamilyStatus, baseInfo.mFamilyStatusStr);
            setVisibleText(tvSecure, baseInfo.mSecureStatus, baseInfo.mSecureStatusStr);
            IllProjectDetail.Data.Addition.CheckInfo checkInfo = fdAddition.mCheckInfo;
            setVisibleText(tvInfoAuditFirst, checkInfo.mSjStatus, checkInfo.mSjStatusStr);
            setVisibleText(tvInfoAuditSecond, checkInfo.mSkStatus, checkInfo.mSkStatusStr);
            setVisibleText(tvInfoAuditThird, checkInfo.mRelStatus, checkInfo.mRelStatusStr);
            setVisibleText(tvInfoAuditFourth, checkInfo.mZhenliaoStatus, checkInfo.mZhenliaoStatusStr);
            setVisibleText(tvInfoAuditFifth, checkInfo.mCostStatus, checkInfo.mCostStatusStr);
            if (checkStatus == 1) {

                setCheckIcons(R.mipmap.ic_uncheck, tvInfoAudit, tvSecure, tvInfoAuditFirst, tvInfoAuditSecond, tvInfoAuditThird, tvInfoAuditFourth, tvInfoAuditFifth);
            } else if (checkStatus == 2) {
                setCheckIcons(R.mipmap.ic_check, tvInfoAudit, tvSecure, tvInfoAuditFirst, tvInfoAuditSecond, tvInfoAuditThird, tvInfoAuditFourth, tvInfoAuditFifth);
            }
        }
        tvStatement.setText(fdAddition.mStatementRemark.mContent);

        IllProjectDetail.Data.ConfirmInfo confirmInfo = detail.mData.mConfirmInfo;
        // Highlights the confirmation total in red at size 25. The subject is "我" for the owner
        // and "Ta" for everyone else.
        CommonUtils.setHighlightTextSized(tvConfirmCount, getString(R.string.confirm_count, confirmInfo.mTotal, isSelf ? "我" : "Ta"), String.valueOf(confirmInfo.mTotal), ContextCompat.getColor(mApp, R.color.red), 25);
        List<IllProjectDetail.Data.ConfirmInfo.Confirm> confirmList = confirmInfo.mConfirmList;
        int confirmCount = confirmList.size();
        if (confirmCount > 0) {
            svConfirm.setVisibility(View.VISIBLE);
            if (llConfirm.getChildCount() > 0) {
                llConfirm.removeAllViews();
            }
            for (int i = 0; i < confirmCount; i++) {
                View confirmItemView = LayoutInflater.from(this).inflate(R.layout.send_project_detail_help_item, null);
                IllProjectDetail.Data.ConfirmInfo.Confirm confirm = confirmList.get(i);
                ImageView ivConfirmItemAvatar = confirmItemView.findViewById(R.id.project_detail_help_item_iv);
                TextView tvConfirmItemMsg = confirmItemView.findViewById(R.id.project_detail_help_item_tv_msg);
                View confirmDivider = confirmItemView.findViewById(R.id.project_detail_help_item_divider);
                TextView tvConfirmItemContent = confirmItemView.findViewById(R.id.project_detail_help_item_tv_content);

                CommonUtils.loadImage(mApp, confirm.mFace, ivConfirmItemAvatar);
                tvConfirmItemMsg.setText(confirm.mRelation);
                tvConfirmItemMsg.setTextColor(ContextCompat.getColor(mApp, R.color.red));
                if (TextUtils.isEmpty(confirm.mContent)) {
                    confirmDivider.setVisibility(View.GONE);
                } else {
                    tvConfirmItemContent.setText(confirm.mContent);
                }
                llConfirm.addView(confirmItemView);
            }
            if (confirmCount > 3) {
                // This is the same cycle as the support list, for a window of three rows. With 5
                // confirmations the offset is 0.2: the first two ticks move the list to -0.2 and
                // -0.4, and the third (pos 3 = 5 - 2) resets it. With 4, one tick moves it.
                float offset = 1f / confirmCount;
                confirmScrollTimer = new CountDownTimer(TOTAL_DURATION, TICK_INTERVAL) {
                    private float curOffset;
                    private int pos;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        pos++;
                        float endOffset = curOffset - offset;
                        if (pos >= confirmCount - 2) {
                            curOffset = 0;
                            pos = 0;
                            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                            llConfirm.startAnimation(animation);
                        } else {
                            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, curOffset, TranslateAnimation.RELATIVE_TO_SELF, endOffset);
                            animation.setDuration(500);
                            animation.setFillAfter(true);
                            llConfirm.startAnimation(animation);
                            curOffset = endOffset;
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                confirmScrollTimer.start();
            } else {
                svConfirm.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            svConfirm.setVisibility(View.GONE);
        }

        // For the owner, the confirm label invites friends and loses its drawables.
        if (isSelf) {
            tvConfirm.setText(R.string.invite_friends_confirm);
            tvConfirm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        TextView tvViewCommitment = header.findViewById(R.id.my_project_detail_tv_view_commitment);
        // For the promise, guarantee and money-flow remarks, a status of 0 hides the link, its
        // label and its divider; any other status makes the link open a dialog with the remark.
        if (fdAddition.mPromiseRemark.mStatus == 0) {
            tvViewCommitment.setVisibility(View.GONE);
            header.findViewById(R.id.my_project_detail_tv_commitment).setVisibility(View.GONE);
            header.findViewById(R.id.my_project_detail_divider_three).setVisibility(View.GONE);
        } else {
            tvViewCommitment.setOnClickListener(v -> CommonDialogFragment.newInstance(getResources().getString(R.string.read_and_agree), fdAddition.mPromiseRemark).show(getFragmentManager(), TAG));
        }

        TextView tvViewGuarantee = header.findViewById(R.id.my_project_detail_tv_view_guarantee);
        if (fdAddition.mAssureRemark.mStatus == 0) {
            tvViewGuarantee.setVisibility(View.GONE);
            header.findViewById(R.id.my_project_detail_tv_guarantee).setVisibility(View.GONE);
            header.findViewById(R.id.my_project_detail_divider_four).setVisibility(View.GONE);
        } else {
            tvViewGuarantee.setOnClickListener(v -> CommonDialogFragment.newInstance(getResources().getString(R.string.read_and_agree), fdAddition.mAssureRemark).show(getFragmentManager(), TAG));
        }

        TextView tvViewFlows = header.findViewById(R.id.my_project_detail_tv_view_money_flows);
        if (fdAddition.mMoneyFlow.mStatus == 0) {
            tvViewFlows.setVisibility(View.GONE);
            header.findViewById(R.id.my_project_detail_tv_money_flows).setVisibility(View.GONE);
            header.findViewById(R.id.my_project_detail_divider_five).setVisibility(View.GONE);
        } else {
            tvViewFlows.setOnClickListener(v -> IllMoneyFlowsDialogFragment.newInstance(fdAddition.mMoneyFlow).show(getFragmentManager(), TAG));
        }

        header.findViewById(R.id.my_project_detail_tv_all_confirm).setOnClickListener(v -> {
            HelpMeConfirmActivity.start(this, projectCode);
        });

        // The confirm button is shown only when the server reports no confirmation yet. Tapping it
        // shares for the owner, opens the confirm screen for others, and only shows a toast for an
        // invalid project.
        if (confirmInfo.mHasConfirm == 0) {

            FrameLayout confirmContainer = header.findViewById(R.id.my_project_detail_fl_confirm);
            confirmContainer.setVisibility(View.VISIBLE);
            confirmContainer.setOnClickListener(v -> {
                if (canClick == 1) {
                    if (isSelf) {
                        showShareDialog();
                    } else {
                        ConfirmActivity.start(this, projectCode);
                    }
                } else {
                    AxcApplication.showToast("无效项目");
                }
            });
        }
    }

    /**
     * Puts the same left drawable on every given field and clears the other three sides.
     */
    private void setCheckIcons(int resId, TextView... fields) {
        for (TextView field : fields) {
            field.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /**
     * Shows the text only when the flag is 1; any other value hides the view.
     */
    private void setVisibleText(TextView tv, int visible, String content) {
        if (visible == 1) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(content);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh starts a full reload, not just a support reload, so the header and progress
     * are fetched again too.
     */
    @Override
    public void onRefresh() {
        reload();
    }

    private void reload() {
        pageIndex = 0;
        loadDetail();
    }

    /**
     * The adapter calls this at the list end; it loads the next support page after pageIndex.
     */
    @Override
    public void onLoadMoreRequested() {
        loadSupports();
    }


    /**
     * Requests page pageIndex + 1 and appends it to the adapter. The refresh spinner is forced on
     * only for page 1, and page 1 gets the "支持记录" title before its rows. A server error or a
     * thrown error steps pageIndex back, so the next attempt asks for the same page again.
     */
    private void loadSupports() {
        Map<String, String> request = new ArrayMap<>();
        request.put("projectcode", projectCode);
        request.put("page", String.valueOf(++pageIndex));
        mDataLayer.getApi().getSupportList(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(subscription -> {
            if (pageIndex == 1) {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        }).doFinally(CommonUtils.hideRefresh(mSwipeRefreshLayout))
                .subscribe((Support support) -> {
                    if (support.mErrorCode == 0) {
                        // An empty page adds no title and no rows, but addData still runs, and
                        // hasMore still decides whether the footer ends.
                        if (support.mData.mList.size() > 0) {
                            for (Comment comment : support.mData.mList) {
                                comment.itemType = 3;
                            }
                            if (pageIndex == 1) {
                                support.mData.mList.add(0, new Comment(1, "支持记录"));
                            }
                        }
                        adapter.addData((Collection<Comment>) support.mData.mList);
                        // loadMoreComplete is called only while a load-more is active, since page
                        // 1 comes from loadDetail and not from the footer.
                        if (support.mData.mHasMore) {
                            if (adapter.isLoading()) {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                        // The page did not come, so a tap on the footer asks for it again.
                        pageIndex--;
                        CommonUtils.showServerError(support);
                    }
                }, throwable -> {
                    if (adapter.isLoading()) {
                        adapter.loadMoreFail();
                    }
                    pageIndex--;
                    ErrorHandler.handle(throwable, mApp);
                });
    }


    /**
     * Handles the bottom bar. Forward and manage need canClick to be 1, send posts the typed
     * reply, and service opens a help page in the in-app web view.
     */
    @OnClick({R.id.send_project_detail_fl_forward, R.id.send_project_detail_fl_manage, R.id.send_project_detail_tv_send, R.id.send_project_detail_tv_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_project_detail_fl_forward:
                if (canClick == 1) {
                    showShareDialog();
                } else {
                    AxcApplication.showToast("无效项目");
                }
                break;
            case R.id.send_project_detail_fl_manage:
                if (canClick == 1) {
                    ProjectManageActivity.start(this, projectCode, projectType, relation);
                } else {
                    AxcApplication.showToast("无效项目");
                }
                break;
            case R.id.send_project_detail_tv_send:
                // An empty box only shows a toast and leaves the reply box open.
                if (TextUtils.isEmpty(mEdtReply.getText())) {
                    AxcApplication.showToast("请输入回复内容");
                } else {
                    hideReplyBox();
                    // Without a selected entry the box is closed but the text is kept and nothing
                    // is sent.
                    if (selectedComment != null) {
                        String content = mEdtReply.getText().toString();
                        mEdtReply.setText("");
                        Comment.CommentsListBean reply = new Comment.CommentsListBean();
                        reply.username = mApp.userName;
                        // The reply is added to the list locally, under the user's name,
                        // before the request is sent. A server error only shows a message and
                        // leaves the local entry in place.
                        reply.content = content;
                        selectedComment.comments_list.add(reply);
                        adapter.notifyDataSetChanged();
                        sendReply(content);
                    }
                }
                break;
            case R.id.send_project_detail_tv_service:
                AxcWebViewActivity.start(this, "https://static.meiqia.com/dist/standalone.html?eid=YOUR_MEIQIA_EID");
                break;
        }
    }

    /**
     * Routes taps on child views of list rows. Every tap first updates selectedComment to the
     * tapped row, whichever child was tapped.
     */
    private class ItemChildClickListener extends OnItemChildClickListener {

        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            selectedComment = (Comment) baseQuickAdapter.getItem(position);
            if (selectedComment != null) {
                switch (view.getId()) {
                    case R.id.my_project_detail_item_iv_sys:
                        AxcWebViewActivity.start(IllProjectDetailActivity.this, selectedComment.sys_info.article_url);
                        break;
                    // Replaces the preview with the full progress list. Removing index 1 three
                    // times drops the two preview entries and the type 4 row after the title, and
                    // then all of progressList is inserted after the title.
                    case R.id.my_project_detail_item_full_dynamics:
                        for (int i = 0; i < 3; i++) {
                            IllProjectDetailActivity.this.adapter.remove(1);
                        }
                        IllProjectDetailActivity.this.adapter.addData(1, progressList);
                        IllProjectDetailActivity.this.adapter.notifyDataSetChanged();
                        break;
                    case R.id.my_project_detail_item_iv_reply:
                        // The reply box opens only for a clickable project whose user may reply
                        // and has a bound phone; each failed check stops the flow with a toast or
                        // the bind-phone screen.
                        if (canClick != 0) {
                            if (canReply == 0) {
                                AxcApplication.showToast("帮助Ta后才能发布评论");
                                break;
                            }
                            if (TextUtils.isEmpty(mApp.phone)) {
                                BindPhoneActivity.start(IllProjectDetailActivity.this);
                                break;
                            }
                            mLlAction.setVisibility(View.GONE);
                            mLlReply.setVisibility(View.VISIBLE);
                            mEdtReply.requestFocus();
                            CommonUtils.showSoftInput(mEdtReply.getContext());
                            // Measured before the keyboard appears: the bottom of the tapped row's
                            // parent plus the top bar height, and the frame's current top.
                            int itemBottom = ((View) view.getParent()).getBottom() + getResources().getDimensionPixelSize(R.dimen.top_nav_height);
                            int listTop = mFrameLayout.getTop();
                            mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            int listNewTop = mFrameLayout.getTop();
                                            // Waits for the layout pass where the frame has moved
                                            // up by more than 100px, then scrolls the list so the
                                            // replied row ends up at the frame's new top. For
                                            // example, with itemBottom 1200 and the top moving
                                            // from 0 to -500, it scrolls by 1700.
                                            if (listTop - listNewTop > 100) {
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                                    mFrameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                } else {
                                                    mFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }
                                                mRecyclerView.scrollBy(0, itemBottom - mFrameLayout.getTop());
                                            }
                                        }
                                    });
                        }
                        break;
                }
            }
        }
    }

    /**
     * Owner sharing starts here. A request for share data is started if none is held and the
     * dialog is shown right away, so a target picked before the data arrives is dropped by
     * shareTo.
     */
    private void showShareDialog() {
        // An empty user name blocks sharing and offers the name editor instead. The same value
        // is used as the user name on local replies.
        if (TextUtils.isEmpty(mApp.userName)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("为保障项目的真实和有效性，您的用户名不能为空。现在完善个人资料？");
            builder.setPositiveButton("去完善", (di, i) -> {
                di.dismiss();
                UpdateNameActivity.start(this, "");
            });
            builder.setNegativeButton("取消", (di, i) -> di.dismiss());
            builder.show();
        } else {
            if (shareInfo == null) {
                loadShareInfo();
            }
            // The "share" bus listener is registered only together with the first dialog creation,
            // so it is added once per activity.
            if (shareDialog == null) {
                rxBus.register("share", o -> shareTo(((RxBusEvent) o).rxBusMsg));
                shareDialog = new ShareDialogFragment();
            }
            // The isAdded check keeps a second tap from showing the same fragment twice.
            if (!shareDialog.isAdded()) {
                shareDialog.show(getFragmentManager(), TAG);
            }
        }
    }

    /**
     * Stores the share data only when the error code is 0; on failure shareInfo stays null and the
     * next showShareDialog asks again.
     */
    private void loadShareInfo() {
        Map<String, String> request = new ArrayMap<>();
        request.put("projectcode", projectCode);
        mDataLayer.getApi().getShareInfo(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Share share) -> {
            if (share.mErrorCode == 0) {
                shareInfo = share;
            }
        }, throwable -> ErrorHandler.handle(throwable, mApp));
    }


    /**
     * Posts the reply for the selected entry's donateid. retryWhen re-subscribes through the
     * refresh helper with the same request map. A nonzero error code only shows a message, and the
     * locally added reply stays.
     */
    private void sendReply(String content) {
        Map<String, String> request = new ArrayMap<>();
        CommonUtils.putAuthParams(request, mApp);
        request.put("projectcode", projectCode);
        request.put("donateid", selectedComment.donateid);
        request.put("content", content);
        mDataLayer.getApi().replyComment(request)
                .retryWhen(CommonUtils.retryWithRefresh(this, request)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.mErrorCode != 0) {
                        CommonUtils.showServerError(model);
                    }
                }, throwable -> ErrorHandler.handle(throwable, mApp));
    }

    /**
     * Hides the keyboard and the reply box first, then restores the action bar on the layout pass
     * where the frame has dropped by more than 100px or its bottom is within 100px of the screen
     * bottom, so the bar does not appear above the closing keyboard.
     */
    private void hideReplyBox() {
        CommonUtils.hideSoftInput(mEdtReply.getContext(), mEdtReply);
        mLlReply.setVisibility(View.GONE);
        int listTop = mFrameLayout.getTop();
        int screenHeight = DisplayUtil.getInstance(mApp).getScreenHeight();
        mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int listNewTop = mFrameLayout.getTop();
                        if (listNewTop - listTop > 100 || screenHeight - mFrameLayout.getBottom() < 100) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                mFrameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                mFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            mLlAction.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Takes the target key posted by the share dialog. "qrcode" opens the QR screen, "link" copies
     * the link, and any other key is converted to a share platform. SINA gets plain text made of
     * the title and the link. Every other platform gets a web card built on the wx link, with the
     * project picture or the app icon as thumbnail and the title and description for WEIXIN,
     * WEIXIN_CIRCLE, QQ or QZONE.
     */
    private void shareTo(String msg) {
        if (shareInfo == null) {
            return;
        }
        if (TextUtils.equals(msg, "qrcode")) {
            ProjectQRCodeActivity.start(this, avatarUrl, shareInfo.share.title, addTime, shareInfo.share.link);
        } else if (TextUtils.equals(msg, "link")) {
            CommonUtils.copyToClipboard(shareInfo.share.link, mApp);
            AxcApplication.showToast("链接已复制");
        } else {
            SHARE_MEDIA shareMedia = SHARE_MEDIA.convertToEmun(msg);
            if (shareMedia == SHARE_MEDIA.SINA) {
                new ShareAction(this)
                        .withText(shareInfo.share.weibo.title + shareInfo.share.weibo.link)
                        .setPlatform(shareMedia)
                        .setCallback(shareListener)
                        .share();
            } else {
                UMWeb umWeb = new UMWeb(shareInfo.share.wx.link);
                umWeb.setThumb(TextUtils.isEmpty(shareInfo.share.pic) ? new UMImage(this, R.mipmap.icon) : new UMImage(this, shareInfo.share.pic));
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    umWeb.setTitle(shareInfo.share.wx_friend.title);
                    umWeb.setDescription(shareInfo.share.wx_friend.content);
                } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    umWeb.setTitle(shareInfo.share.wx.title);
                    umWeb.setDescription(shareInfo.share.wx.content);
                } else if (shareMedia == SHARE_MEDIA.QQ) {
                    umWeb.setTitle(shareInfo.share.qq.title);
                    umWeb.setDescription(shareInfo.share.qq.content);
                } else if (shareMedia == SHARE_MEDIA.QZONE) {
                    umWeb.setTitle(shareInfo.share.qzone.title);
                    umWeb.setDescription(shareInfo.share.qzone.content);
                }
                new ShareAction(this)
                        .withMedia(umWeb)
                        .setPlatform(shareMedia)//传入平台
                        .setCallback(shareListener)//设置分享监听器
                        .share();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are not passed on to the share library.
        if (data != null) {
            UMShareAPI.get(IllProjectDetailActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("projectcode", projectCode);
    }

    /**
     * Unregisters both bus keys even if "share" was never registered, releases the share library
     * and stops the scroll timers, whose ticks would otherwise keep animating detached views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxBus.unregister("manage");
        rxBus.unregister("share");
        UMShareAPI.get(IllProjectDetailActivity.this).release();
        cancelTimers();
    }

    /**
     * Either timer may be null, because it is created only when its list is long enough to scroll.
     */
    private void cancelTimers() {
        if (helpScrollTimer != null) {
            helpScrollTimer.cancel();
        }
        if (confirmScrollTimer != null) {
            confirmScrollTimer.cancel();
        }
    }


    /**
     * Reports each share result as a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            AxcApplication.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            AxcApplication.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AxcApplication.showToast("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
}
