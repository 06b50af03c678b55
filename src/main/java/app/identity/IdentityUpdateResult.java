/*
 * Carries the outcome of one refreshDeviceId call: the device ID to use, why it was regenerated if
 * it was, the user state change to report, and whether that change came from a postponed entry.
 */
package app.identity;

import uk.co.quarator.echo.enumerations.DeviceIdResetReason;
import uk.co.quarator.echo.enumerations.UserStateChangeType;

public class IdentityUpdateResult {

    /**
     * Defaults describe a refresh with no reset and no state change, so callers read NONE rather
     * than null.
     */
    public IdentityUpdateResult() {
        deviceId = null;
        resetReason = null;
        userStateChange = UserStateChangeType.NONE;
        postponed = false;
        postponedCopy = false;
    }

    private String deviceId;
    private DeviceIdResetReason resetReason;
    private UserStateChangeType userStateChange;
    private Boolean postponed;
    private Boolean postponedCopy;

    public DeviceIdResetReason getResetReason() {
        return resetReason;
    }

    public Boolean isPostponed() {
        return postponed;
    }

    public UserStateChangeType getUserStateChange() {
        return userStateChange;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setResetReason(DeviceIdResetReason resetReason) {
        this.resetReason = resetReason;
    }

    public void setPostponed(Boolean postponed) {
        this.postponed = postponed;
    }

    public void setUserStateChange(UserStateChangeType userStateChange) {
        this.userStateChange = userStateChange;
    }

}
