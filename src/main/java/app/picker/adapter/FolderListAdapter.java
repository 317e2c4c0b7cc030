/*
 * Binds each FolderPickerController to a row showing its first image as the cover via Glide. The
 * row also shows the folder name in italic dark text and the image count in the primary dark
 * color, both rendered from HTML. Tapping a row passes the folder to a SelectFolderClickListener,
 * which acts through the ImagePickerListener given here.
 */
package app.picker.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.picker.controller.FolderPickerController;
import app.picker.listener.ImagePickerListener;
import destiny.moviemaker.R;

import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter {

    public Context context;

    public LayoutInflater inflater;

    /**
     * Null until assigned from outside; getItemCount and binding read it without a check, so it
     * must be set before the list is shown.
     */
    public List<FolderPickerController> folders;

    public final ImagePickerListener listener;

    public FolderListAdapter(Context context, ImagePickerListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder coverHolder = (FolderViewHolder) holder;
        FolderPickerController folder = this.folders.get(position);
        // The cover is the folder's first image, so each folder needs at least one image. The
        // empty photo drawable shows while loading and on failure.
        DrawableTypeRequest<String> request = Glide.with(this.context).load(folder.images.get(0).getPath());
        request.placeholder(R.drawable.empty_photo);
        request.error(R.drawable.empty_photo);
        request.into(coverHolder.coverView);

        String colorPrimaryString = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(this.context, R.color.colorPrimary));

        // Masking with 0xFFFFFF drops the alpha byte so the color prints as six hex digits; for
        // example, 0xFF3F51B5 becomes #3F51B5.
        String colorPrimaryDarkString = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(this.context, R.color.colorPrimaryDark));

        String name =  "<i><font color='#2b2b2b'>" + folder.getName() + "</font></i>";
        // The count is shown in bold in that color, followed by the word Images in dark gray.
        String count = "<b><font color='" + colorPrimaryDarkString + "'>"+ folders.get(position).images.size()+"</font></b><font color='#2b2b2b'> Images</font>";

        // API 24 and later take the FROM_HTML_MODE_LEGACY flag; older releases use the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            coverHolder.nameView.setText(Html.fromHtml( name , Html.FROM_HTML_MODE_LEGACY));
            coverHolder.countView.setText(Html.fromHtml( count , Html.FROM_HTML_MODE_LEGACY));
        } else {
            coverHolder.nameView.setText(Html.fromHtml(name));
            coverHolder.countView.setText(Html.fromHtml(count));
        }

        // A new listener is created on each bind and carries this adapter and the bound folder.
        coverHolder.itemView.setOnClickListener( new SelectFolderClickListener(this,folder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.imagepicker_item_folder, parent, false));
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView countView;

        public FolderViewHolder(View view) {
            super(view);
            coverView = (ImageView) view.findViewById(com.karumi.dexter.R.id.image);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            countView = (TextView) view.findViewById(R.id.tv_number);
        }
    }
}
