package elvofen.cartraveller.entity;

/**
 * Table of DaoMaster's schema that no screen reads or writes; it holds only its key.
 */
public class UserLevel {
    private Long id;

    public UserLevel(Long id) {
        this.id = id;
    }

    public UserLevel() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
