/*
 * Parcels the two shared fields; subclasses build on the Parcel constructor and on writeToParcel.
 */
package items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One search result row: an id and the title shown. Subclasses add their own Parcelable.Creator
 * and read the parcel through the Parcel constructor.
 */
public abstract class SearchItem implements Parcelable {

    private String id;
    private String title;

    protected SearchItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SearchItem(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, id then title; a subclass that writes more
        // must do so after this and read it after super(in).
        dest.writeString(id);
        dest.writeString(title);
    }
}
