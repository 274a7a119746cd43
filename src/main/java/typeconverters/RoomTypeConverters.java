package typeconverters;

/**
 * The type converters ZensaVelDatabase names in @TypeConverters. Every column of its entities is a
 * string, a number or a boolean, which Room stores as they are, so none is needed.
 */
public final class RoomTypeConverters {
}
