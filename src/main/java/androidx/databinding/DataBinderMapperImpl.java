package androidx.databinding;

/**
 * The app's data-binding mapper, which the data-binding compiler writes in a Gradle build and
 * DataBindingUtil creates by this name: the app's own br.com.dorvolio.ib.DataBinderMapperImpl,
 * which lists the module mappers (each adds the mappers it depends on; a mapper is added once).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.com.dorvolio.ib.DataBinderMapperImpl());
    addMapper(new br.com.dorvolio.ib.scheduling.DataBinderMapperImpl());
    addMapper(new br.com.dorvolio.ib.investments.DataBinderMapperImpl());
  }
}
