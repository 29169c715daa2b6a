/*
 * Keeps one ConsentStatus per ConsentPurpose in an EnumMap and converts the map to and from a
 * compact string. toString() writes a 1, then the code of each of the first four purposes in enum
 * order, using UNSET for any purpose with no entry. fromConsentString reads the same layout back.
 * setPurposeStatus turns an integer source code into a status before storing it.
 */
package com.m2c.studio.game;

import java.util.EnumMap;

public final class TcfConsentMap {
    /**
     * A purpose with no entry counts as UNSET when serialised.
     */
    public final EnumMap<ConsentConstants.ConsentPurpose, ConsentStatus> purposeStatuses;

    public TcfConsentMap() {
        this.purposeStatuses = new EnumMap<>(ConsentConstants.ConsentPurpose.class);
    }

    // Expects a leading '1' followed by one status code per purpose, as written by toString().
    public static TcfConsentMap fromConsentString(String consentString) {
        // A null consentString throws NullPointerException at the length() check below.
        EnumMap enumMap = new EnumMap(ConsentConstants.ConsentPurpose.class);
        // Input that does not start with '1' (or is shorter than 5) yields an empty map, not an
        // error.
        if (consentString.length() >= 5 && consentString.charAt(0) == '1') {
            ConsentConstants.ConsentPurpose[] purposes = ConsentConstants.ConsentPurpose.values();
            int position = 1;
            // Only the first four purposes are read, taken from position 1 onward, and each
            // character is matched against the first ten statuses.
            for (int index = 0; index < 4; index++) {
                ConsentConstants.ConsentPurpose purpose = purposes[index];
                char statusCode = consentString.charAt(position);
                ConsentStatus consentStatus = ConsentStatus.UNSET;
                ConsentStatus[] values = ConsentStatus.values();
                int statusIndex = 0;
                // A character that matches no status code leaves the purpose UNSET instead of
                // failing the parse.
                while (true) {
                    if (statusIndex >= 10) {
                        break;
                    }
                    ConsentStatus candidate = values[statusIndex];
                    if (candidate.code == statusCode) {
                        consentStatus = candidate;
                        break;
                    }
                    statusIndex++;
                }
                enumMap.put(purpose, consentStatus);
                position++;
            }
            // The constructor copies enumMap, so the local map is not shared with the result.
            return new TcfConsentMap(enumMap);
        }
        return new TcfConsentMap();
    }

    /**
     * Worked cases: -30 gives TCF, -20 and 0 both give API, -10 gives MANIFEST, 30 gives
     * INITIALIZATION, and any other code, such as 10, stores UNSET. Each call replaces any earlier
     * status for that purpose.
     */
    public final void setPurposeStatus(ConsentConstants.ConsentPurpose consentPurpose, int code) {
        ConsentStatus consentStatus = ConsentStatus.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    if (code != 0) {
                        if (code == 30) {
                            consentStatus = ConsentStatus.INITIALIZATION;
                        }
                    } else {
                        consentStatus = ConsentStatus.API;
                    }
                } else {
                    consentStatus = ConsentStatus.MANIFEST;
                }
            } else {
                consentStatus = ConsentStatus.API;
            }
        } else {
            consentStatus = ConsentStatus.TCF;
        }
        this.purposeStatuses.put(consentPurpose, consentStatus);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The leading 1 is what fromConsentString checks before it parses anything.
        sb.append(1);
        ConsentConstants.ConsentPurpose[] purposes = ConsentConstants.ConsentPurpose.values();
        for (int i = 0; i < 4; i++) {
            ConsentConstants.ConsentPurpose consentPurpose = purposes[i];
            ConsentStatus consentStatus = this.purposeStatuses.get(consentPurpose);
            // Missing purposes are written as UNSET's code, so the output always carries an entry
            // for each of the four purposes.
            if (consentStatus == null) {
                consentStatus = ConsentStatus.UNSET;
            }
            sb.append(consentStatus.code);
        }
        return sb.toString();
    }

    public TcfConsentMap(EnumMap<ConsentConstants.ConsentPurpose, ConsentStatus> enumMap) {
        this.purposeStatuses = new EnumMap<>(ConsentConstants.ConsentPurpose.class);
        // putAll copies the entries into a map owned by this object, so later changes to the
        // argument do not reach it.
        this.purposeStatuses.putAll(enumMap);
    }
}
