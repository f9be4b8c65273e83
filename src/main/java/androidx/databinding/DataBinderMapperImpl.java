package androidx.databinding;

/**
 * The mapper the data-binding compiler generates for an app: DataBindingUtil instantiates
 * androidx.databinding.DataBinderMapperImpl, which hands every layout to the app's own mapper
 * (and, through it, to the library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every layout lookup goes through the mappers added here, in the order they are added.
        addMapper(new com.syrevel.funarty.DataBinderMapperImpl());
    }
}
