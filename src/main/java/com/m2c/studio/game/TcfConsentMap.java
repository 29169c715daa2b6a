package com.m2c.studio.game;

import java.util.EnumMap;

/**
 * Consent status per purpose. The string form is the digit 1 followed by one status code for each
 * of the first four purposes.
 */
public final class TcfConsentMap {
    public final EnumMap<ConsentConstants.ConsentPurpose, ConsentStatus> purposeStatuses;

    public TcfConsentMap() {
        this.purposeStatuses = new EnumMap<>(ConsentConstants.ConsentPurpose.class);
    }

    // Expects a leading '1' followed by one status code per purpose, as written by toString().
    public static TcfConsentMap fromConsentString(String str) {
        EnumMap enumMap = new EnumMap(ConsentConstants.ConsentPurpose.class);
        // Input that does not start with '1' (or is shorter than 5) yields an empty map, not an
        // error.
        if (str.length() >= 5 && str.charAt(0) == '1') {
            ConsentConstants.ConsentPurpose[] purposes = ConsentConstants.ConsentPurpose.values();
            int i = 1;
            // Reads one character per purpose, starting just after the leading '1'.
            for (int index = 0; index < 4; index++) {
                ConsentConstants.ConsentPurpose purpose = purposes[index];
                char charAt = str.charAt(i);
                // A character matching no status code leaves that purpose UNSET.
                ConsentStatus consentStatus = ConsentStatus.UNSET;
                ConsentStatus[] values = ConsentStatus.values();
                int i2 = 0;
                while (true) {
                    if (i2 >= 10) {
                        break;
                    }
                    ConsentStatus consentStatus2 = values[i2];
                    if (consentStatus2.code == charAt) {
                        consentStatus = consentStatus2;
                        break;
                    }
                    i2++;
                }
                enumMap.put(purpose, consentStatus);
                i++;
            }
            return new TcfConsentMap(enumMap);
        }
        return new TcfConsentMap();
    }

    /**
     * Codes map as -30 → TCF, -20 and 0 → API, -10 → MANIFEST, 30 → INITIALIZATION. Any other
     * value stores UNSET.
     */
    public final void setPurposeStatus(ConsentConstants.ConsentPurpose consentPurpose, int i) {
        ConsentStatus consentStatus = ConsentStatus.UNSET;
        if (i != -30) {
            if (i != -20) {
                if (i != -10) {
                    if (i != 0) {
                        if (i == 30) {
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
        sb.append(1);
        ConsentConstants.ConsentPurpose[] purposes = ConsentConstants.ConsentPurpose.values();
        for (int i = 0; i < 4; i++) {
            ConsentConstants.ConsentPurpose consentPurpose = purposes[i];
            ConsentStatus consentStatus = this.purposeStatuses.get(consentPurpose);
            // Absent purposes are written as UNSET's code, so every purpose slot is always filled.
            if (consentStatus == null) {
                consentStatus = ConsentStatus.UNSET;
            }
            sb.append(consentStatus.code);
        }
        return sb.toString();
    }

    /**
     * Copies the entries into its own EnumMap, so later changes to the argument are not seen here.
     */
    public TcfConsentMap(EnumMap<ConsentConstants.ConsentPurpose, ConsentStatus> enumMap) {
        this.purposeStatuses = new EnumMap<>(ConsentConstants.ConsentPurpose.class);
        this.purposeStatuses.putAll(enumMap);
    }
}
