package androidx.databinding;

/**
 * The app's data-binding mapper, which the data-binding compiler writes in a Gradle build and
 * DataBindingUtil creates by this name. It merges the mappers of the modules in the build (each
 * adds the mappers it depends on); the app's own br.com.dorvolio.ib.DataBinderMapperImpl, which
 * lists them all, takes their place once all of its module mappers compile.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.com.dorvolio.ib.scheduling.DataBinderMapperImpl());
    addMapper(new br.com.dorvolio.ib.investments.DataBinderMapperImpl());
  }
}
