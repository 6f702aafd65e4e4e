/*
 * Declares no methods; BBPermissionRequestManager keeps listeners of this type.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

public interface IRequestPermissionsResult {
}
