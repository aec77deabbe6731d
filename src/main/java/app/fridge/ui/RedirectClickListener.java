/*
 * Kind 0 puts CategoryAdapter2.startText in the "kd" extra for EditorActivity. Any other kind
 * shows a confirmation dialog whose continue button runs a MultiActionDialogListener on the
 * adapter, while its cancel button only closes the dialog.
 */
package app.fridge.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import app.listeners.MultiActionDialogListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fenreto.fridgex.Activity.EditorActivity;
import com.fenreto.fridgex.R;

public final class RedirectClickListener implements View.OnClickListener {
    // 0: open the editor, otherwise ask before redirecting
    public final int kind;
    public final CategoryAdapter2 adapter;

    public RedirectClickListener(CategoryAdapter2 adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Intent editorIntent = new Intent(adapter.context, EditorActivity.class);
            editorIntent.putExtra("kd", CategoryAdapter2.startText);
            adapter.context.startActivity(editorIntent);
            return;
        }
        MaterialAlertDialogBuilder redirectDialog = new MaterialAlertDialogBuilder(adapter.context, R.style.secAlertTheme);
        redirectDialog.setTitle(adapter.context.getString(R.string.redirect));
        // Html.fromHtml turns the font tags into colour spans, so the message and each button show
        // the colour named in their tag.
        redirectDialog.setMessage(Html.fromHtml("<font color='#B5B5B5'>" + adapter.context.getString(R.string.redirectMessage) + "</font>"));
        redirectDialog.setBackground(adapter.context.getDrawable(R.drawable.alert));
        redirectDialog.setPositiveButton(Html.fromHtml("<font color='#55CA24'>" + adapter.context.getString(R.string.cont) + "</font>"), new MultiActionDialogListener(adapter));
        redirectDialog.setNegativeButton(Html.fromHtml("<font color='#FD542A'>" + adapter.context.getString(R.string.cancel) + "</font>"), null);
        redirectDialog.show();
    }
}
