/*
 * Final concrete AdapterBase that adds no members of its own.
 */
package defaults;

import adapters.AdapterBase;

public final class DefaultAdapter extends AdapterBase {}
