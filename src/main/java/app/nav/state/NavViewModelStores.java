package app.nav.state;

import androidx.lifecycle.ViewModelStore;

import java.util.HashMap;
import java.util.UUID;

/**
 * Holds one ViewModelStore per back stack entry, keyed by the entry id (the role of the
 * package-private androidx.navigation.NavControllerViewModel).
 */
public final class NavViewModelStores {
    /**
     * An entry id with no key here has no store yet.
     */
    public final HashMap<UUID, ViewModelStore> stores = new HashMap<>();
}
