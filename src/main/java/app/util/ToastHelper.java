package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nf.common.lib.R;

/**
 * Enum singleton, so the one toast and its text view are reused on every call.
 */
public enum ToastHelper {
    INSTANCE;

    public Toast toast;
    public TextView textView;

    public void showToast(Context activity, String text) {

        // The toast is built once from the application context, so no activity is kept; later
        // calls only change the text.
        if (toast == null) {
            this.toast = new Toast(activity.getApplicationContext());
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.setDuration(Toast.LENGTH_LONG);
            LayoutInflater layoutInflater = LayoutInflater.from(activity.getApplicationContext());
            View inflate = layoutInflater.inflate(R.layout.toast_custom_common, null);
            textView = inflate.findViewById(R.id.tvCustomToast);
            this.toast.setView(inflate);
        }

        // Setting the text on the kept view updates a toast that is still showing instead of
        // stacking a new one.
        this.textView.setText(text);
        this.toast.show();
    }
}
