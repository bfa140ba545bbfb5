/*
 * A raw ArrayList subtype with no added state or behaviour.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectList extends ArrayList {
}
