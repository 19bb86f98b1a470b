/*
 * Maps layout resource ids and view tags to binding classes for the data-binding runtime. A layout
 * id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local constant, and a positive
 * result means the layout belongs to this module. The view's tag then picks the binding class.
 * Reverse lookups go from a tag string to a layout id, and from a variable id to its name,
 * matching the ids declared in BR.
 */
package com.pelvatec.patriarch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvatec.patriarch.databinding.ActivityMyInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMYINFO = 1;

  /**
   * SparseIntArray returns 0 for unknown keys, which is why both getDataBinder methods test for a
   * value above zero.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_info, LAYOUT_ACTIVITYMYINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag cannot identify the layout variant, so the call fails instead of returning a
      // binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYINFO: {
          // The tag must be exactly layout/activity_my_info_0; any other tag for this layout id
          // throws.
          if ("layout/activity_my_info_0".equals(tag)) {
            return new ActivityMyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_info is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids not in the lookup return null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags also map to 0, the value meaning no layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not registered in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper from the data-binding library, so the layouts and variables it
    // knows can also be resolved.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "infoClick");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_my_info_0", com.pelvatec.patriarch.R.layout.activity_my_info);
    }
  }
}
