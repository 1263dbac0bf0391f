package unnamed;

/**
 * One entry of a RecordInfo.
 */
public class Item {
}
