/*
 * Implemented by CompanyDataStorageImpl; save reports failure by returning false, not by throwing.
 */
package unnamed

/**
 * Keeps the last company data received; load fails when none is kept.
 */
interface CompanyStorage {
    fun load(): CompanyData

    fun save(companyData: CompanyData): Boolean
}
