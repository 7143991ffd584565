package payload;

import java.util.Map;

/**
 * Something that turns itself into the fields of a report.
 */
public interface ParamsHolder {
    Map<String, Object> toParams();
}
