/*
 * Navigation-bar click handler for the folder categories screen. Each click first plays the shared
 * animation on the tapped view, then starts the screen picked by index: 0 starred, 1 fridge, 2
 * cart, 3 main, 4 search, and any other value the folder screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.fenreto.fridgex.Activity.CartActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FolderCategoriesActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.Activity.SearchActivity;
import com.fenreto.fridgex.Activity.StarredActivity;

public final class FolderCategoriesNavListener implements View.OnClickListener {
  public final FolderCategoriesActivity activity;
  public final Animation animation;
  /**
   * Any value outside 0..4, negatives included, reaches the folder screen.
   */
  public final int index;

  public FolderCategoriesNavListener(FolderCategoriesActivity activity, Animation animation, int index) {
    this.index = index;
    this.activity = activity;
    this.animation = animation;
  }

  @Override
  public final void onClick(View v) {
    // The animation is started before navigation, so the tapped view animates while the next
    // screen opens.
    v.startAnimation(this.animation);
    switch (this.index) {
      case 0: this.activity.startActivity(new Intent(this.activity, StarredActivity.class));
        return;
      case 1: this.activity.startActivity(new Intent(this.activity, FridgeActivity.class));
        return;
      case 2: this.activity.startActivity(new Intent(this.activity, CartActivity.class));
        return;
      case 3: this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        return;
      case 4: this.activity.startActivity(new Intent(this.activity, SearchActivity.class));
        return;
      default: this.activity.startActivity(new Intent(this.activity, FolderActivity.class));
        return;
    }
  }
}
