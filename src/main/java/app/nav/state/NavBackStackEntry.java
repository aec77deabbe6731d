/*
 * Represents one destination on a navigation back stack and serves as its own lifecycle,
 * view-model store and saved-state owner. updateState drives its lifecycle by applying the lower
 * of currentState and the cap maxState to the LifecycleRegistry. View-model stores live in the
 * shared NavViewModelStores map keyed by entryId, so an entry rebuilt with the same id reaches the
 * same store. Saved state is restored once, during construction, from the bundle passed in.
 */
package app.nav.state;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavDestination;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.UUID;

public final class NavBackStackEntry implements LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {
    /**
     * Identifies the entry across save and restore; the five-argument constructor generates a
     * random one.
     */
    public final UUID entryId;
    public final SavedStateRegistryController savedStateController;
    public NavViewModelStores viewModelStore;
    public final NavDestination destination;
    public Bundle arguments;
    public Lifecycle.State currentState;
    /**
     * Upper bound on the lifecycle. It starts at RESUMED, so until changed only currentState
     * limits what updateState applies.
     */
    public Lifecycle.State maxState;
    public final LifecycleRegistry lifecycleRegistry;
    
    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
    
    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateController.getSavedStateRegistry();
    }
    
    @Override
    public ViewModelStore getViewModelStore() {
        NavViewModelStores viewModelStore = this.viewModelStore;
        if (viewModelStore == null) {
            throw new IllegalStateException("You must call setViewModelStore() on your NavHostController before accessing the ViewModelStore of a navigation graph.".toString());
        }
        // One store per entry, created on first access
        ViewModelStore store = viewModelStore.stores.get(this.entryId);
        if (store == null) {
            store = new ViewModelStore();
            viewModelStore.stores.put(this.entryId, store);
        }
        return store;
    }
    
    public void updateState() {
        // Enum ordinals rise from DESTROYED to RESUMED, so this applies the lower state; for
        // example, currentState STARTED with maxState CREATED yields CREATED.
        if (this.currentState.ordinal() < this.maxState.ordinal()) {
            this.lifecycleRegistry.setCurrentState(this.currentState);
            return;
        }
        this.lifecycleRegistry.setCurrentState(this.maxState);
    }
    
    public NavBackStackEntry(final Context context, final NavDestination destination, final Bundle arguments, final LifecycleOwner hostLifecycleOwner, final NavViewModelStores viewModelStore, final UUID entryId, final Bundle savedState) {
        this.entryId = entryId;
        this.destination = destination;
        this.arguments = arguments;
        this.viewModelStore = viewModelStore;
        // The constructor never calls updateState, so the registry keeps its initial INITIALIZED
        // state until a caller does.
        this.lifecycleRegistry = new LifecycleRegistry(this);
        this.savedStateController = SavedStateRegistryController.create(this);
        this.currentState = Lifecycle.State.CREATED;
        this.maxState = Lifecycle.State.RESUMED;
        // A null bundle arrives from the five-argument constructor and means there is nothing to
        // restore.
        this.savedStateController.performRestore(savedState);
        if (hostLifecycleOwner != null) {
            // The host's getLifecycle() must return a LifecycleRegistry, otherwise this cast throws
            // ClassCastException.
            this.currentState = ((LifecycleRegistry) hostLifecycleOwner.getLifecycle()).getCurrentState();
        }
    }
    
    public NavBackStackEntry(final Context context, final NavDestination destination, final Bundle arguments, final LifecycleOwner hostLifecycleOwner, final NavViewModelStores viewModelStore) {
        this(context, destination, arguments, hostLifecycleOwner, viewModelStore, UUID.randomUUID(), null);
    }
}
