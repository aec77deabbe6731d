/*
 * On a long press, shows the copied message through ToastUtil and puts plain text on the clipboard
 * under an empty label: the adapter's sourceURL, a space, then the copiedFrom string. Returning
 * true consumes the long press so no ordinary click follows.
 */
package app.fridge.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fenreto.fridgex.R;

public final class CopyLongClickListener implements View.OnLongClickListener {
    public final CategoryAdapter2 adapter;

    public CopyLongClickListener(CategoryAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        ToastUtil.showMessage(adapter.context, R.string.copied, adapter.context, 0);

        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", adapter.sourceURL + " " + adapter.context.getString(R.string.copiedFrom));

        clipboard.setPrimaryClip(clip);
        return true;
    }
}
