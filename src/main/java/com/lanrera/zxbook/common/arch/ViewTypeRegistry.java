/*
 * A process-wide singleton that two ItemAdapter lookups rely on: item class to layout, and layout
 * to holder class. The layout id doubles as the view type. DividerItem is registered when the
 * singleton is created, and other types are registered by callers before their rows are bound.
 */
package com.lanrera.zxbook.common.arch;

import com.lanrera.zxbook.common.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps an item class to its layout, which is also its view type, and the layout to its holder.
 */
public class ViewTypeRegistry {
    private static final ViewTypeRegistry INSTANCE = new ViewTypeRegistry();
    private final Map<Class<?>, Integer> layouts = new HashMap<>();
    private final Map<Integer, Class<? extends BaseViewHolder>> holders = new HashMap<>();

    private ViewTypeRegistry() {
        register(DividerItem.class, R.layout.item_divider, DividerItem.ViewHolder.class);
    }

    public static ViewTypeRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A later call overwrites earlier entries. Two item classes sharing one layout also share the
     * holder class registered last.
     */
    public void register(Class<?> itemClass, int layout, Class<? extends BaseViewHolder> holderClass) {
        layouts.put(itemClass, layout);
        holders.put(layout, holderClass);
    }

    /**
     * The lookup matches the exact class only, and an unregistered class throws
     * IllegalStateException.
     */
    int getLayout(Class<?> itemClass) {
        Integer layout = layouts.get(itemClass);
        if (layout == null) {
            throw new IllegalStateException("no view type registered for " + itemClass);
        }
        return layout;
    }

    Class<? extends BaseViewHolder> getHolder(int layout) {
        // Returns null for a layout id that was never registered.
        return holders.get(layout);
    }
}
