/*
 * Contract that maps a long value to an int index.
 */
package unnamed;

public interface LongToIntMapper {
  int mapToIndex(long value);
}
