/*
 * Parcelable snapshot of a NavBackStackEntry holding its id, destination id, arguments and a
 * saved-state bundle. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: id string, destination int, arguments bundle, then saved-state bundle.
 */
package app.nav.state;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

@SuppressLint({ "BanParcelableUsage" })
public final class NavBackStackEntryState implements Parcelable {
    public static final Parcelable.Creator<NavBackStackEntryState> CREATOR;
    public final UUID entryId;
    public final int destinationId;
    public final Bundle arguments;
    public final Bundle savedState;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /** 
     * Flag parameter as 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The UUID is written as its string form and parsed back with UUID.fromString when read.
        parcel.writeString(this.entryId.toString());
        parcel.writeInt(this.destinationId);
        parcel.writeBundle(this.arguments);
        parcel.writeBundle(this.savedState);
    }
    
    public NavBackStackEntryState(final NavBackStackEntry entry) {
        this.entryId = entry.entryId;
        this.destinationId = entry.destination.getId();
        this.arguments = entry.arguments;
        this.savedState = new Bundle();
        // The entry's saved-state controller writes its registry into this new bundle, so the
        // snapshot holds the entry's state at the moment of construction.
        entry.savedStateController.performSave(this.savedState);
    }
    
    public NavBackStackEntryState(final Parcel inParcel) {
        this.entryId = UUID.fromString(inParcel.readString());
        this.destinationId = inParcel.readInt();
        // Bundles are read with this class's loader so that Parcelable values inside them can be
        // resolved.
        this.arguments = inParcel.readBundle(NavBackStackEntryState.class.getClassLoader());
        this.savedState = inParcel.readBundle(NavBackStackEntryState.class.getClassLoader());
    }
    
    static {
        CREATOR = new Parcelable.Creator<NavBackStackEntryState>() {
            @Override
            public NavBackStackEntryState createFromParcel(final Parcel source) {
                return new NavBackStackEntryState(source);
            }
            
            @Override
            public NavBackStackEntryState[] newArray(final int size) {
                return new NavBackStackEntryState[size];
            }
        };
    }
}
