package uk.co.quarator.smpan

/**
 * A failure of the licence chain, mapped to a LicenseServiceErrorType by mapToLicenseError.
 */
interface SmpException
