package app.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import keyevent.KeyEventRouter;
import owner.ComponentOwner;

/**
 * Activity that owns a LifecycleRegistry and routes key events through KeyEventRouter.
 */
public class ComponentActivity2 extends Activity implements ComponentOwner, KeyEventRouter.Component {
	public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

	public ComponentActivity2() { }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The registry is given CREATED before super saves state.
		Lifecycle.State state = Lifecycle.State.CREATED;
		lifecycleRegistry.d("markState");
		lifecycleRegistry.d("setCurrentState");
		lifecycleRegistry.g(state);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		View decor = getWindow().getDecorView();
		// Listeners on the decor view get the first chance at the event; true consumes it.
		if (decor != null && KeyEventRouter.dispatchBeforeHierarchy(decor, event))
			return true;
		// Otherwise the router dispatches, reaching the platform handler through
		// superDispatchKeyEvent.
		return KeyEventRouter.dispatchKeyEvent(this, decor, this, event);
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		View decor = getWindow().getDecorView();
		if (decor != null && KeyEventRouter.dispatchBeforeHierarchy(decor, event))
			return true;
		return super.dispatchKeyShortcutEvent(event);
	}

	@Override
	public boolean superDispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}


	@Override
	@SuppressLint("RestrictedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		androidx.lifecycle.g_2.c(this);
	}

}
