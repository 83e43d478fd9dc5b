package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's own mapper of layouts to bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nordanex.thor.DataBinderMapperImpl());
    }
}
