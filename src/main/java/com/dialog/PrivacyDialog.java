/*
 * Modal consent dialog with a title, a body text holding two tappable links for the terms and the
 * privacy policy, and refuse and agree buttons. onCreateView inflates the layout, disables closing
 * by outside touch and swallows every key, so the buttons are the way out. findViews builds the
 * body text with colored clickable ranges, and a link tap opens WebViewActivity with the page
 * title and address. Either button reports to the optional listener and then dismisses the dialog,
 * and isShow tracks whether it is showing.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.application.MyApplication;
import com.hnby.cjhkw.meta.R;
import com.utils.MyLogger;

import demo.WebViewActivity;

import java.util.Objects;

public class PrivacyDialog extends DialogFragment implements View.OnClickListener {

    private TextView dialogPrivacyTitle;//标题
    private TextView dialogPrivacyContent;//内容
    private TextView dialogPrivacyRefuseBtn;//拒绝按钮
    private TextView dialogPrivacyAgreeBtn;//同意按钮
    /**
     * True from onCreateView until dismiss() runs.
     */
    private boolean isShow=false;
    private String tag;//当前窗口的名字
    private PrivacyDialog.OnDialogClickListener onDialogClickListener;//添加点击事件的接口


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tag given when the fragment was shown.
        tag = getTag();
        // getDialog is null when the fragment is not shown as a dialog, so requireNonNull makes
        // that case fail here.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        isShow=true;
        View view = inflater.inflate(R.layout.dialog_privacy_layout, container);
        if (view != null) {
            findViews(view);
            // 拦截所有按键，返回键不关闭dialog
           getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            return true;
            });
        }
        return view;
    }

    private void findViews(View view) {
        dialogPrivacyTitle = view.findViewById(R.id.dialog_privacy_title);//标题
        dialogPrivacyContent = view.findViewById(R.id.dialog_privacy_content);//内容
        dialogPrivacyRefuseBtn = view.findViewById(R.id.dialog_privacy_refuse_btn);//拒绝按钮
        dialogPrivacyAgreeBtn = view.findViewById(R.id.dialog_privacy_agree_btn);//同意按钮
        //为按钮添加点击事件
        dialogPrivacyRefuseBtn.setOnClickListener(this);
        dialogPrivacyAgreeBtn.setOnClickListener(this);

        //可设置单个字符的颜色大小
        String start=MyApplication.getInstance().getResources().getString(R.string.agree_terms)+" ";
        String terms = MyApplication.getInstance().getResources().getString(R.string.terms);//1用户协议
        String conditions = MyApplication.getInstance().getResources().getString(R.string.conditions);//2隐私政策
        String end="了解详细内容。";
        // Layout is start + terms + " 和 " + conditions + " " + end, where start already ends in a
        // space. If start is "A " (2 chars) and terms is "T" (1), the terms span covers [2, 3); "
        // 和 " is 3 chars, so conditions begins at 6.
        String str = start+terms+" 和 "+conditions + " "+end;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffFF1DF4")), start.length(), (start+terms).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Covers the same range as the color span above, so the colored terms text is the tap
        // target.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl(requireActivity().getString(R.string.terms_url),
                        requireActivity().getString(R.string.terms));
                MyLogger.e("CF","点击用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline, leaving only the foreground color to mark
                // the link.
                ds.setUnderlineText(false);
            }
        }, start.length(), (start+terms).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//点击事件

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffFF1DF4")), (start+terms+" 和 ").length(), (start+terms+" 和 "+conditions).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        // 点击事件的添加
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MyLogger.e("CF","点击隐私协议");
                openUrl(requireActivity().getString(R.string.conditions_url),
                        requireActivity().getString(R.string.conditions));
            }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }, (start+terms+" 和 ").length(), (start+terms+" 和 "+conditions).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    dialogPrivacyContent.setText(spannableString);
        //可点击设置
        dialogPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        dialogPrivacyContent.setEnabled(true);
    }

    /**
     * WebViewActivity is started with the extras "title" and "link_url".
     */
    private void openUrl(String url, String title) {
        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
        intent.putExtra("title",title);//标题
        intent.putExtra("link_url", url);//跳转的网址
        requireActivity().startActivity(intent);
    }

    /**
     * Uses dismissAllowingStateLoss so dismissing after the activity has saved its state does not
     * throw IllegalStateException; every dismiss call clears isShow.
     */
    @Override
    public void dismiss() {
        isShow=false;//窗口销毁
        super.dismissAllowingStateLoss();
    }

    public boolean isShow(){return isShow;}

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //获取屏幕宽度
            //将屏幕宽度90%赋值给dialog
            DisplayMetrics dm = new DisplayMetrics();
            this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  //获取分辨率
            // Width is 90% of the screen width, e.g. 1080 px gives 972; the height wraps the
            // content and the background is dimmed to 0.6.
            Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dilaog_bg_layout);
            dialog.getWindow().setDimAmount(0.6f);
        }
    }


    public void setOnDialogClickListener(PrivacyDialog.OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * The listener is optional, and dismiss runs after either button even when no listener is set.
     */
    @Override
    public void onClick(View v) {
        if(v==dialogPrivacyRefuseBtn){
            if(onDialogClickListener!=null)
            onDialogClickListener.onClickRefuse();
        }else if(v==dialogPrivacyAgreeBtn){
            if(onDialogClickListener!=null)
            onDialogClickListener.onClickAgree();
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Implemented by the host to react to the user's choice; each method is called before the
     * dialog dismisses itself.
     */
    public interface OnDialogClickListener{
        void onClickRefuse();
        void onClickAgree();
    }
}
