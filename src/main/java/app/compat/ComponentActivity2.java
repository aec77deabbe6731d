/*
 * Makes a plain Activity a lifecycle owner: getLifecycle returns the LifecycleRegistry field, and
 * onCreate injects ReportFragment so lifecycle events are dispatched to that registry. Key events
 * first go to KeyEventDispatcher.dispatchBeforeHierarchy on the decor view. Unhandled ones then
 * pass through KeyEventDispatcher.dispatchKeyEvent, which can call back into superDispatchKeyEvent
 * to reach the stock Activity handling.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import androidx.core.view.KeyEventDispatcher;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ReportFragment;

/**
 * Activity that owns a LifecycleRegistry and routes key events through KeyEventDispatcher.
 */
public class ComponentActivity2 extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {
	public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

	public ComponentActivity2() { }

	@Override
	public Lifecycle getLifecycle() {
		return lifecycleRegistry;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Lifecycle.State state = Lifecycle.State.CREATED;
		// Moves the registry to CREATED before the Bundle is written, so observers see the state
		// drop before saving happens.
		lifecycleRegistry.markState(state);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		View decor = getWindow().getDecorView();
		if (decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event))
			return true;
		// This activity is passed as the Component, letting the dispatcher reach
		// superDispatchKeyEvent instead of re-entering this override.
		return KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event);
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		View decor = getWindow().getDecorView();
		if (decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event))
			return true;
		// Shortcuts never go through KeyEventDispatcher.dispatchKeyEvent; once the pre-hierarchy
		// check declines them they fall straight to Activity's default.
		return super.dispatchKeyShortcutEvent(event);
	}

	@Override
	public boolean superDispatchKeyEvent(KeyEvent event) {
		// Calls Activity's own dispatch directly; routing through this class's dispatchKeyEvent
		// here would loop back into KeyEventDispatcher.
		return super.dispatchKeyEvent(event);
	}


	@Override
	@SuppressLint("RestrictedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReportFragment.injectIfNeededIn(this);
	}

}
