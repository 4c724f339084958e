/*
 * Data-binding mapper for a module with no binding layouts of its own. Layout lookups return null
 * or zero, and three other mappers are named as dependencies.
 */
package br.com.dorvolio.ib.credit_card;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * With no entries, get yields 0, so the view-tag checks never fire.
    */
   public static final SparseIntArray viewTagIds = new SparseIntArray(0);

   public DataBinderMapperImpl() {
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      if (viewTagIds.get(layoutId) > 0 && view.getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Checking the length first keeps an empty array from causing an index error.
      if (views.length != 0 && viewTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }

      return null;
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Holds three entries, adding the melterel module's mapper after the library and commons
      // mappers.
      ArrayList<DataBinderMapper> result = new ArrayList<>(3);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new br.com.dorvolio.ib.commons.DataBinderMapperImpl());
      result.add(new br.com.dorvolio.ib.melterel.DataBinderMapperImpl());
      return result;
   }

   @Override
   public int getLayoutId(String tag) {
      // Returns 0 for every tag, which is not a valid resource id.
      return 0;
   }

   @Override
   public String convertBrIdToString(int localId) {
      // Returns null for every id, since this module maps no BR ids to names.
      return null;
   }
}
