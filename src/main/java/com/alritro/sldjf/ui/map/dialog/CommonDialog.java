/*
 * Centered confirmation dialog with a tips line, a description, OK and cancel buttons and a close
 * icon, all wired during construction. The chained setters change text only for non-empty values,
 * so anything not set keeps the layout's default. Clicks are routed through a single onClick: OK
 * and cancel notify the optional listener first and then dismiss, while the close icon only
 * dismisses. Because views are looked up in init, the setters work as soon as the constructor
 * returns.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.alritro.sldjf.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tips, okTextView, cancelTextView, desTextView;
    private CommonDialog.OnClickListener onClickListener;

    public CommonDialog(@NonNull Context context) {
        // Only this constructor applies dialogTheme; the other two use the theme or defaults their
        // caller supplies.
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }


    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();

    }

    /**
     * init runs in every constructor, so the setters can rely on the view fields being set
     * whichever one is used.
     */
    protected CommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_common);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();

        }
        if (attributes != null) {
            // Width is 90% of the screen width, for example 1080 px gives 972, and the height
            // follows the content.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        tips = findViewById(R.id.tips);
        okTextView = findViewById(R.id.bt_ok);
        cancelTextView = findViewById(R.id.tvCancel);
        cancelTextView.setOnClickListener(this);
        okTextView.setOnClickListener(this);
        desTextView = findViewById(R.id.text1);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss, so it sees the dialog still showing.
        if (id == R.id.bt_ok) {
            if (onClickListener != null) {
                onClickListener.onOk();
            }
            dismiss();
        } else if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.tvCancel) {
            if (onClickListener != null) {
                onClickListener.onCancel();
            }
            dismiss();
        }
    }

    public CommonDialog setCancelButtonText(String text) {
        // Unlike the other setters, empty text here hides the cancel button with GONE instead of
        // leaving it unchanged.
        if (!TextUtils.isEmpty(text)) {
            cancelTextView.setText(text);
            cancelTextView.setVisibility(View.VISIBLE);
        } else {
            cancelTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setDesMessage(String text) {
        // Null or empty text keeps whatever description the layout already shows.
        if (!TextUtils.isEmpty(text)) {
            desTextView.setText(text);
        }
        return this;
    }

    public CommonDialog setOkButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            okTextView.setText(text);
        }
        return this;
    }

    public CommonDialog setOnClickListener(CommonDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public CommonDialog setTips(String text) {
        // Empty text leaves the tips view's visibility untouched, so tips stay in their layout
        // state unless real text is given.
        if (!TextUtils.isEmpty(text)) {
            tips.setText(text);
            tips.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public interface OnClickListener {
        void onOk();

        void onCancel();
    }
}
