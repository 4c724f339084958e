/*
 * Translates the investments module's layout resource ids into their data-binding classes. A
 * static SparseIntArray maps each of seven layout ids to a small local constant. getDataBinder
 * looks the id up, checks the root view's tag against the one data binding writes for that layout,
 * and constructs the binding. Unknown ids give null, so the framework can try the mappers from
 * collectDependencies. The binding class names do not follow the layout names, so the switch is
 * where each pair is fixed.
 */
package br.com.dorvolio.ib.investments;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.investments.databinding.AlertProfileBinding;
import app.investments.databinding.ErrorStateBinding;
import app.investments.databinding.InvestorProfileAlertsBinding;
import app.investments.databinding.InvestorProfileScreenBinding;
import app.investments.databinding.ProfileTitleBinding;
import app.investments.databinding.QuestionnaireDialogBinding;
import app.investments.databinding.RedoQuestionnaireBinding;

/**
 * Maps the investments module's data-binding layouts to their binding classes, the mapper that
 * the app's br.com.dorvolio.ib.DataBinderMapperImpl lists for this module.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not a
   * layout of this module".
   */
  private static final int LAYOUT_FRAGMENTINVESTORPROFILE = 1;

  private static final int LAYOUT_LAYOUTALERTINVESTORPROFILE = 2;

  private static final int LAYOUT_LAYOUTDEFAULTERROR = 3;

  private static final int LAYOUT_LAYOUTEXPIREDINVESTORPROFILE = 4;

  private static final int LAYOUT_LAYOUTHEADERINVESTORPROFILE = 5;

  private static final int LAYOUT_LAYOUTINVESTORPROFILE = 6;

  private static final int LAYOUT_LAYOUTUNDEFINEDINVESTORPROFILE = 7;

  /**
   * The capacity of 7 matches the seven puts below; the array grows if more are added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.fragment_investor_profile, LAYOUT_FRAGMENTINVESTORPROFILE);
    layoutIds.put(R.layout.layout_alert_investor_profile, LAYOUT_LAYOUTALERTINVESTORPROFILE);
    layoutIds.put(R.layout.layout_default_error, LAYOUT_LAYOUTDEFAULTERROR);
    layoutIds.put(R.layout.layout_expired_investor_profile, LAYOUT_LAYOUTEXPIREDINVESTORPROFILE);
    layoutIds.put(R.layout.layout_header_investor_profile, LAYOUT_LAYOUTHEADERINVESTORPROFILE);
    layoutIds.put(R.layout.layout_investor_profile, LAYOUT_LAYOUTINVESTORPROFILE);
    layoutIds.put(R.layout.layout_undefined_investor_profile, LAYOUT_LAYOUTUNDEFINEDINVESTORPROFILE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.layout_default_error gives 3, which selects LAYOUT_LAYOUTDEFAULTERROR and,
    // with tag "layout/layout_default_error_0", returns ErrorStateBinding. A layout id from
    // another module gives 0 and falls through to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag was not inflated from a data-binding layout, so the call fails
      // instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTINVESTORPROFILE:
          // Only this exact tag is accepted; any other tag on a view of this layout id throws
          // below.
          if ("layout/fragment_investor_profile_0".equals(tag)) {
            return new InvestorProfileScreenBinding(bindingComponent, view);
          }
          // Throwing here, rather than returning null, stops another mapper from binding a view
          // whose tag contradicts its layout id.
          throw new IllegalArgumentException("The tag for fragment_investor_profile is invalid. Received: " + tag);
        case LAYOUT_LAYOUTALERTINVESTORPROFILE:
          if ("layout/layout_alert_investor_profile_0".equals(tag)) {
            return new QuestionnaireDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_alert_investor_profile is invalid. Received: " + tag);
        case LAYOUT_LAYOUTDEFAULTERROR:
          if ("layout/layout_default_error_0".equals(tag)) {
            return new ErrorStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_default_error is invalid. Received: " + tag);
        case LAYOUT_LAYOUTEXPIREDINVESTORPROFILE:
          if ("layout/layout_expired_investor_profile_0".equals(tag)) {
            return new InvestorProfileAlertsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_expired_investor_profile is invalid. Received: " + tag);
        case LAYOUT_LAYOUTHEADERINVESTORPROFILE:
          if ("layout/layout_header_investor_profile_0".equals(tag)) {
            return new ProfileTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_header_investor_profile is invalid. Received: " + tag);
        case LAYOUT_LAYOUTINVESTORPROFILE:
          if ("layout/layout_investor_profile_0".equals(tag)) {
            return new RedoQuestionnaireBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_investor_profile is invalid. Received: " + tag);
        case LAYOUT_LAYOUTUNDEFINEDINVESTORPROFILE:
          if ("layout/layout_undefined_investor_profile_0".equals(tag)) {
            return new AlertProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_undefined_investor_profile is invalid. Received: " + tag);
      }
    }
    // null tells the caller this module does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Layouts with several roots arrive as an array; an empty array has no tag to check.
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked, and only for this module's layouts; after that check
    // the answer is always null, so no multi-root binding comes from here.
    if (localizedLayoutId > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The two dependencies let the framework fall back to the library's adapters mapper and to the
    // commons module's mapper for layouts this one does not map.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new br.com.dorvolio.ib.commons.DataBinderMapperImpl());
    return result;
  }

  /** No layout of this module binds variables by BR id, and none is looked up by its tag. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 for every tag, so no layout is found here by tag.
    return 0;
  }
}
