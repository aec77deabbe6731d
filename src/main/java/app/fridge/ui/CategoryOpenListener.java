/*
 * On click, starts FolderRecipesListActivity from the adapter's context, passing the adapter's
 * item at the position fixed at construction as the "category" extra.
 */
package app.fridge.ui;

import android.content.Intent;
import android.view.View;

import com.fenreto.fridgex.Activity.FolderRecipesListActivity;

public final class CategoryOpenListener implements View.OnClickListener {
    public final int kind;
    public final CategoryAdapter2 adapter;
    public final int position;

    public CategoryOpenListener(CategoryAdapter2 adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent foldersIntent = new Intent(adapter.context, FolderRecipesListActivity.class);
        foldersIntent.putExtra("category", (adapter.items).get(position));
        adapter.context.startActivity(foldersIntent);
    }
}
