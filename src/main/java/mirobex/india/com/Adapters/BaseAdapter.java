package mirobex.india.com.Adapters;

import mirobex.india.com.Models.BaseAdapterObjectModel;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for lists shown in titled groups: a header row (type 1) per title followed
 * by the item rows (type 2) that carry that title. Subclasses build the rows with generateModel and
 * read them from items.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Header row; its title is the group title. */
    protected static final int TYPE_HEADER = 1;
    /** Item row; its actualValue is the object given to generateModel. */
    protected static final int TYPE_ITEM = 2;

    protected List<BaseAdapterModel> items = new ArrayList<>();

    /**
     * Rebuilds items from the objects: they are sorted by getComparableObject, newest (largest)
     * first, then grouped by getAdapterTitle in that order. The list given is sorted in place.
     */
    @SuppressWarnings("unchecked")
    protected void generateModel(List<? extends BaseAdapterObjectModel> objects) {
        Collections.sort(objects, (first, second) ->
                ((Comparable<Object>) second.getComparableObject()).compareTo(first.getComparableObject()));

        Map<String, List<BaseAdapterObjectModel>> groups = new LinkedHashMap<>();
        for (BaseAdapterObjectModel object : objects) {
            List<BaseAdapterObjectModel> group = groups.get(object.getAdapterTitle());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(object.getAdapterTitle(), group);
            }
            group.add(object);
        }

        items = new ArrayList<>();
        for (Map.Entry<String, List<BaseAdapterObjectModel>> group : groups.entrySet()) {
            items.add(new BaseAdapterModel(TYPE_HEADER, group.getKey(), null));
            for (BaseAdapterObjectModel object : group.getValue()) {
                items.add(new BaseAdapterModel(TYPE_ITEM, group.getKey(), object));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * One row of the list.
     */
    public static class BaseAdapterModel {

        private final int type;
        public String title;
        public Object actualValue;

        public BaseAdapterModel(int type, String title, Object actualValue) {
            this.type = type;
            this.title = title;
            this.actualValue = actualValue;
        }

        public int getType() {
            return type;
        }
    }
}
