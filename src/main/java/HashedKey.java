/**
 * A key that sprite caches hash by its CRC and compare with matchesKey. Each check has several
 * names that give the same result.
 */
public interface HashedKey {

   long computeCrc();

   long computeCrcAlt();

   long computeCrcLong();

   long computeCrcFull();

   long computeCrcShort();

   long computeCrcFast();

   long computeCrcSafe();

   boolean matchesKey(HashedKey other);

   boolean matchesKeyStrict(HashedKey other);

   boolean matchesKeyLoose(HashedKey other);

   boolean matchesKeyExact(HashedKey other);
}
