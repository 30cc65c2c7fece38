/*
 * Lists document names gathered from several asset folders, one row per name. A tap passes that
 * name, joined to every folder, to a listener. Names are file names cut at their last dot and
 * merged in a TreeSet, so duplicates across folders collapse and rows come out sorted. The full
 * list stays in names, and filter rebuilds shown from it; rows bind only from shown. A single
 * extension is kept for all files: the last one seen in the scan.
 */
package app.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The documents in the asset folders, one row per name; a tap opens the first folder's copy that exists.
 */
public class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.Holder> {
    private final String[] folders;
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> shown = new ArrayList<>();
    private String extension = "";
    private OnAssetOpenListener listener;

    public AssetAdapter(Context context, String[] folders) {
        this.folders = folders;
        TreeSet<String> found = new TreeSet<>();
        for (String folder : folders) {
            try {
                for (String file : context.getAssets().list(folder)) {
                    int dot = file.lastIndexOf('.');
                    // Files without a dot are skipped. A file named "a.b.xml" gives the name "a.b"
                    // and the extension ".xml".
                    if (dot < 0) continue;
                    found.add(file.substring(0, dot));
                    extension = file.substring(dot);
                }
            } catch (IOException e) {
                // A folder that cannot be listed is logged and skipped, and the remaining folders
                // are still read.
                e.printStackTrace();
            }
        }
        names.addAll(found);
        shown.addAll(found);
    }

    public void setOnAssetOpenListener(OnAssetOpenListener listener) {
        this.listener = listener;
    }

    /** Shows the names that hold the text, ignoring case. */
    public void filter(String text) {
        // Filtering always starts from the full names list, so a narrower query after a wider one
        // still works. An empty text shows every name.
        String query = text.toLowerCase(Locale.getDefault());
        shown.clear();
        for (String name : names) if (name.toLowerCase(Locale.getDefault()).contains(query)) shown.add(name);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String name = shown.get(position);
        holder.text.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] paths = new String[folders.length];
                // A path is built for every folder, in constructor order, without the extension.
                // The listener gets all of them plus the shared extension and decides which one to
                // open.
                for (int i = 0; i < folders.length; i++) paths[i] = folders[i] + "/" + name;
                if (listener != null) listener.openFirstAsset(paths, extension);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }

    public interface OnAssetOpenListener {
        void openFirstAsset(String[] path, String extension);
    }
}
