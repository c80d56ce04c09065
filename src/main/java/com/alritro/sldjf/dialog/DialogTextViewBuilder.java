/*
 * Builds, shows and returns a CommonDialog with a title, a message, an OK label and an optional
 * cancel label, wiring its two button callbacks to a DialogOnClickListener. Callers create a
 * Builder, optionally chain twoButton and listener, then call build, which shows the dialog at
 * once; the OK callback goes to oneClick and the cancel callback to twoClick.
 */
package com.alritro.sldjf.dialog;

import android.content.Context;

import com.alritro.sldjf.ui.map.dialog.CommonDialog;

/**
 * 提示对话框构建器：标题、内容、确定按钮，可选取消按钮，基于 CommonDialog。
 */
public class DialogTextViewBuilder {

    public static class Builder {
        private final Context context;
        private final String title;
        private final String text;
        private final String okText;
        /**
         * Left null unless twoButton is called, and passed to setCancelButtonText as is.
         */
        private String cancelText;
        /**
         * Needed before either button is clicked, since both callbacks call it directly.
         */
        private DialogOnClickListener listener;

        public Builder(Context context, String title, String text, String okText) {
            this.context = context;
            this.title = title;
            this.text = text;
            this.okText = okText;
        }

        /**
         * 显示第二个（取消）按钮
         */
        public Builder twoButton(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder listener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 创建并显示对话框
         *
         * @param cancelable 能否用返回键关闭
         */
        public CommonDialog build(boolean cancelable) {
            CommonDialog dialog = new CommonDialog(context)
                    .setTips(title)
                    .setDesMessage(text)
                    .setOkButtonText(okText)
                    .setCancelButtonText(cancelText)
                    .setOnClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onOk() {
                            listener.oneClick();
                        }

                        @Override
                        public void onCancel() {
                            listener.twoClick();
                        }
                    });
            // Applied before show, so the dialog is already in its final cancelable state when it
            // appears.
            dialog.setCancelable(cancelable);
            dialog.show();
            // Returned after showing, so the caller can dismiss it or keep a reference.
            return dialog;
        }
    }

    public interface DialogOnClickListener {
        void oneClick();

        void twoClick();
    }

    /**
     * 空实现，只需重写用到的回调
     */
    public static class ListenerRealize implements DialogOnClickListener {
        @Override
        public void oneClick() {
        }

        @Override
        public void twoClick() {
        }
    }
}
