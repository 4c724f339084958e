/*
 * Turns inflated scheduling views into their generated binding classes. A static block fills
 * layoutIds from R.layout ids to the local constants 1 to 11. getDataBinder(View) translates the
 * layout id, requires the root view to carry a tag, and then picks a binding class by local id and
 * exact tag string. The View[] overload only checks the first view's tag and returns null,
 * getLayoutId and convertBrIdToString resolve nothing, and collectDependencies names two further
 * mappers.
 */
package br.com.dorvolio.ib.scheduling;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.scheduling.databinding.CancelSheetBindingImpl;
import app.scheduling.databinding.CloseSheetAltBindingImpl;
import app.scheduling.databinding.CloseSheetBindingImpl;
import app.scheduling.databinding.HeaderBindingImpl;
import app.scheduling.databinding.LoadingSheetBindingImpl;
import app.scheduling.databinding.ScheduleReceiptItemBinding;
import app.scheduling.databinding.SchedulingFilterBottomSheetBinding;
import app.scheduling.databinding.SchedulingFilterOptionBinding;
import app.scheduling.databinding.StatementRowBindingImpl;
import app.scheduling.databinding.TransactionDetailBindingImpl;
import app.scheduling.databinding.TransactionItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get yields 0 for an absent key, and getDataBinder
   * treats 0 as a layout this module does not own. A new layout needs an unused positive id, a put
   * in the static block and a case in the switch.
   */
  private static final int LAYOUT_CANCELSCHEDULINGBOTTOMSHEET = 1;

  private static final int LAYOUT_CANCELSCHEDULINGERRORBOTTOMSHEET = 2;

  private static final int LAYOUT_CANCELSCHEDULINGPROGRESSBOTTOMSHEET = 3;

  private static final int LAYOUT_CANCELSCHEDULINGSUCCESSBOTTOMSHEET = 4;

  private static final int LAYOUT_FRAGMENTSCHEDULINGDETAILS = 5;

  private static final int LAYOUT_SCHEDULEFILTERITEM = 6;

  private static final int LAYOUT_SCHEDULEHEADERITEM = 7;

  private static final int LAYOUT_SCHEDULEITEM = 8;

  private static final int LAYOUT_SCHEDULERECEIPTITEM = 9;

  private static final int LAYOUT_SCHEDULINGFILTERBOTTOMSHEET = 10;

  private static final int LAYOUT_TOOLBAR = 11;

  /**
   * Capacity 11 matches the eleven puts below; the map is public and static, so every instance
   * shares it.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    // Keys are resource ids from R and values are the constants above; each layout appears once,
    // so no key is overwritten.
    layoutIds.put(R.layout.cancel_scheduling_bottom_sheet, LAYOUT_CANCELSCHEDULINGBOTTOMSHEET);
    layoutIds.put(R.layout.cancel_scheduling_error_bottom_sheet, LAYOUT_CANCELSCHEDULINGERRORBOTTOMSHEET);
    layoutIds.put(R.layout.cancel_scheduling_progress_bottom_sheet, LAYOUT_CANCELSCHEDULINGPROGRESSBOTTOMSHEET);
    layoutIds.put(R.layout.cancel_scheduling_success_bottom_sheet, LAYOUT_CANCELSCHEDULINGSUCCESSBOTTOMSHEET);
    layoutIds.put(R.layout.fragment_scheduling_details, LAYOUT_FRAGMENTSCHEDULINGDETAILS);
    layoutIds.put(R.layout.schedule_filter_item, LAYOUT_SCHEDULEFILTERITEM);
    layoutIds.put(R.layout.schedule_header_item, LAYOUT_SCHEDULEHEADERITEM);
    layoutIds.put(R.layout.schedule_item, LAYOUT_SCHEDULEITEM);
    layoutIds.put(R.layout.schedule_receipt_item, LAYOUT_SCHEDULERECEIPTITEM);
    layoutIds.put(R.layout.scheduling_filter_bottom_sheet, LAYOUT_SCHEDULINGFILTERBOTTOMSHEET);
    layoutIds.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits the two entries; a fresh list and fresh mapper objects are built on each
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new br.com.dorvolio.ib.commons.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For a layout id not in the table this is 0, and the method falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this module owns, and a missing tag throws
      // RuntimeException before any binding class is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch: each of the local ids 1 to 11 has a case, and every case
      // either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_CANCELSCHEDULINGBOTTOMSHEET: {
          // equals is called on the literal, so a tag that is not a String with exactly this text
          // fails the test instead of throwing ClassCastException.
          if ("layout/cancel_scheduling_bottom_sheet_0".equals(tag)) {
            return new CancelSheetBindingImpl(bindingComponent, view);
          }
          // A tag with any other text, including a suffix other than _0, ends here, and the
          // message carries the received value.
          throw new IllegalArgumentException("The tag for cancel_scheduling_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELSCHEDULINGERRORBOTTOMSHEET: {
          if ("layout/cancel_scheduling_error_bottom_sheet_0".equals(tag)) {
            return new CloseSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cancel_scheduling_error_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELSCHEDULINGPROGRESSBOTTOMSHEET: {
          if ("layout/cancel_scheduling_progress_bottom_sheet_0".equals(tag)) {
            return new LoadingSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cancel_scheduling_progress_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELSCHEDULINGSUCCESSBOTTOMSHEET: {
          if ("layout/cancel_scheduling_success_bottom_sheet_0".equals(tag)) {
            return new CloseSheetAltBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cancel_scheduling_success_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULINGDETAILS: {
          if ("layout/fragment_scheduling_details_0".equals(tag)) {
            return new TransactionDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scheduling_details is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFILTERITEM: {
          if ("layout/schedule_filter_item_0".equals(tag)) {
            return new SchedulingFilterOptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEHEADERITEM: {
          if ("layout/schedule_header_item_0".equals(tag)) {
            return new StatementRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_header_item is invalid. Received: " + tag);
        }
        // Example: inflating R.layout.schedule_item gives local id 8; a root tagged
        // layout/schedule_item_0 yields a TransactionItemBinding, while a root tagged
        // layout/schedule_item_1 throws IllegalArgumentException.
        case  LAYOUT_SCHEDULEITEM: {
          if ("layout/schedule_item_0".equals(tag)) {
            return new TransactionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULERECEIPTITEM: {
          if ("layout/schedule_receipt_item_0".equals(tag)) {
            return new ScheduleReceiptItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_receipt_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULINGFILTERBOTTOMSHEET: {
          if ("layout/scheduling_filter_bottom_sheet_0".equals(tag)) {
            return new SchedulingFilterBottomSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scheduling_filter_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new HeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from layoutIds, which makes the local id 0.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning null for an empty array keeps views[0] from throwing
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked. Even for a registered layout such as toolbar, the
    // method returns null after the check, because no case builds a binding from several root
    // views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** No layout of this module binds variables by BR id, and none is looked up by its tag. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any tag, including null, maps to 0, the same value layoutIds gives for an unknown layout.
    return 0;
  }
}
