/*
 * Interface whose default matches method accepts an id in two cases: when FlightMapper maps it to
 * the practice category, or when GameType.Companion.fromValue yields a type listed by getTypes.
 * Null ids are rejected.
 */
package app.filter;

import java.util.List;

import app.model.GameCategory;
import app.model.GameType;

import com.sysatix.tsubame.common.FlightMapper;

public interface TypeFilter {

    List<GameType> getTypes();

    default boolean matches(Integer value) {
        if (value != null) {
            int id = value;
            // Practice ids pass at this check, even when getTypes is empty.
            if (FlightMapper.INSTANCE.toLevel(id) == GameCategory.practice) {
                return true;
            }

            GameType type = GameType.Companion.fromValue(id);
            if (type != null && this.getTypes().contains(type)) {
                return true;
            }
        }

        return false;
    }
}
