/*
 * Holds an id, name, package name, image URL, icon and enabled flag, and lets them travel through
 * an Android Parcel. writeToParcel and the Parcel constructor form a pair: CREATOR hands each
 * incoming parcel to that constructor, which reads values back in the order they were written.
 * equals and hashCode compare id alone.
 */
package com.galrono.mylibs.json;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsObject implements Parcelable {

    public int id;
    public String name;
    public String packageName;
    public String urlImage;
    public String icon;

    public boolean enabled;

    public AdsObject() {
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getUrlImage() {
        return this.urlImage;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a subclass instance never equals an AdsObject, even when
        // the ids are the same.
        if (o == null || AdsObject.class != o.getClass()) return false;
        return id == ((AdsObject) o).id;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override public int hashCode() {
        // Uses only id, which keeps it consistent with equals; for example, id 5 gives 36.
        return 31 + this.id;
    }

    @Override public String toString() {
        return "AdsObject [id=" + this.id + ", name=" + this.name + ", url_image=" + this.urlImage + ", packagename= " + this.packageName + ", icon= "+icon+"]";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeString(this.getPackageName());
        dest.writeString(this.getUrlImage());
        dest.writeString(this.getIcon());
        // enabled goes out as the int 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(this.isEnabled() ? 1 : 0);
    }

    public static final Creator<AdsObject> CREATOR = new Creator<AdsObject>() {
        public AdsObject createFromParcel(Parcel in) {
            return new AdsObject(in);
        }

        public AdsObject[] newArray(int size) {
            return new AdsObject[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order exactly; swapping two reads shifts every later
     * field.
     */
    public AdsObject(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.packageName = in.readString();
        this.urlImage = in.readString();
        this.icon = in.readString();
        this.enabled = in.readInt() != 0;
    }
}
