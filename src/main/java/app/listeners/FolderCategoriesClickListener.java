/*
 * Click handler for the folder categories screen: index 0 opens the starred screen, and any other
 * index acts like the back button.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class FolderCategoriesClickListener implements View.OnClickListener {
  public final FolderCategoriesActivity activity;
  /**
   * Set at construction; only 0 is told apart, so 1 and 5 behave the same.
   */
  public final int index;

  public FolderCategoriesClickListener(FolderCategoriesActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (this.index) {
      case 0: this.activity.startActivity(new Intent(this.activity, StarredActivity.class));
        return;
      default: this.activity.onBackPressed();
        return;
    }
  }
}
