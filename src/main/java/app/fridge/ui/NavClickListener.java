/*
 * Click listener that starts an activity from its AnnotationAdapter's context, chosen by type: 0
 * and 5 open SearchActivity, 1, 2 and 4 open FridgeActivity, 3 opens FactoryActivity, and any
 * other value opens FolderActivity. Each intent names its target class and carries no extras.
 */
package app.fridge.ui;

import android.content.Intent;
import android.view.View;

import com.fenreto.fridgex.Activity.FactoryActivity;
import com.fenreto.fridgex.Activity.FolderActivity;
import com.fenreto.fridgex.Activity.FridgeActivity;
import com.fenreto.fridgex.Activity.SearchActivity;

import java.util.Objects;

public final class  NavClickListener implements View.OnClickListener {
    // Selects the activity that is opened on click
    public final  int type;
    public final AnnotationAdapter host;

    @Override
    public final void onClick(View view) {
        // AnnotationAdapter passes types 0 through 6, and 6 reaches the default branch.
        switch(this.type) {
            case 0: {
                AnnotationAdapter adapter = this.host;
                // If the host is missing, this fails with NullPointerException before the intent
                // is built.
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, SearchActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
            case 1: {
                AnnotationAdapter adapter = this.host;
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, FridgeActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
            case 2: {
                AnnotationAdapter adapter = this.host;
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, FridgeActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
            case 3: {
                AnnotationAdapter adapter = this.host;
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, FactoryActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
            case 4: {
                AnnotationAdapter adapter = this.host;
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, FridgeActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
            case 5: {
                AnnotationAdapter adapter = this.host;
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, SearchActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
            default: {
                AnnotationAdapter adapter = this.host;
                Objects.requireNonNull(adapter);
                Intent intent = new Intent(adapter.context, FolderActivity.class);
                adapter.context.startActivity(intent);
                return;
            }
        }
    }

    /**
     * type is stored as given, and values outside 0 to 5 still end in the default branch.
     */
    public NavClickListener(AnnotationAdapter host, int type) {
        this.type = type;
        this.host = host;
    }
}
