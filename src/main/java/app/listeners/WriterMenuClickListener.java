/*
 * Menu click handler for the writer screen: index 0 starts the folder screen, index 1 the edit
 * list, and any other index the factory screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fenreto.fridgex.Activity.EditListActivity;
import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.WriterActivity;

public final class WriterMenuClickListener implements View.OnClickListener {
  public final WriterActivity activity;
  /**
   * Any value other than 0 or 1, such as 2 or -1, opens the factory screen.
   */
  public final int index;

  public WriterMenuClickListener(WriterActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (this.index) {
      case 0: this.activity.startActivity(new Intent(this.activity, FolderActivity.class));
        return;
      case 1: this.activity.startActivity(new Intent(this.activity, EditListActivity.class));
        return;
      default: this.activity.startActivity(new Intent(this.activity, FactoryActivity.class));
        return;
    }
  }
}
