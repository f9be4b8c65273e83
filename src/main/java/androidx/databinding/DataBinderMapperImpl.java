package androidx.databinding;

/**
 * Stand-in for the mapper the data-binding compiler generates: DataBindingUtil instantiates
 * androidx.databinding.DataBinderMapperImpl, which hands every layout to the app's own mapper
 * (and, through it, to the library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.syrevel.funarty.DataBinderMapperImpl());
    }
}
