package elvofen.cartraveller.entity;

/**
 * Table of DaoMaster's schema that no screen reads or writes; it holds only its key.
 */
public class OilCardRecord {
    private Long id;

    public OilCardRecord(Long id) {
        this.id = id;
    }

    public OilCardRecord() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
