/*
 * Binds help documents to RecyclerView rows that show a title and an optional description, and
 * sends taps to the listener set by setOnDocumentClickListener. A document with a non-null,
 * non-empty link goes to onLinkClick with that link. Any other document goes to onDocumentClick
 * with the document itself. The adapter keeps its own list, copied from the constructor argument
 * and replaced wholesale by setItems, so later edits to the caller's list do not reach the rows.
 */
package app.docs.xmlview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of help documents: title and description; a tap opens the document, or its link.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.Holder> {
    private final ArrayList<Document> items;
    private OnDocumentClickListener listener;

    public DocumentAdapter(List<Document> items) {
        this.items = new ArrayList<>(items);
    }

    public void setItems(List<Document> documents) {
        items.clear();
        items.addAll(documents);
        notifyDataSetChanged();
    }

    public void setOnDocumentClickListener(OnDocumentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Document document = items.get(position);
        holder.title.setText(document.getTitle());
        holder.desc.setText(document.getDesc());
        // Only a null description collapses its view; an empty string still leaves the view
        // visible.
        holder.desc.setVisibility(document.getDesc() == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after binding still gets the
                // tap. With none set, the tap does nothing.
                if (listener == null) return;
                if (document.getLink() != null && !document.getLink().isEmpty()) listener.onLinkClick(document.getLink());
                else listener.onDocumentClick(document);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            desc = view.findViewById(R.id.desc);
        }
    }

    public interface OnDocumentClickListener {
        void onDocumentClick(Document document);

        void onLinkClick(String url);
    }
}
