// Written in the form the data binding compiler generates.
package androidx.databinding;

/**
 * Registering the app mapper lets merged lookups reach its layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alritro.sldjf.DataBinderMapperImpl());
    }
}
