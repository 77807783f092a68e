/*
 * Builds the DownImageTable DAO from the master's config and registers it by entity class, so the
 * session's generic insert, load and delete calls can find it.
 */
package com.youquanyun.app.greendao;

import com.by.yuquan.base.greendao.entity.DownImageTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** greenDAO session holding the DAOs. */
public class DaoSession extends AbstractDaoSession {
    private final DownImageTableDao downImageTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so each session gets its own identity scope instead of changing the
        // master's shared config.
        DaoConfig config = daoConfigMap.get(DownImageTableDao.class).clone();
        // The type decides whether loaded entities are cached for the session.
        config.initIdentityScope(type);
        downImageTableDao = new DownImageTableDao(config, this);
        registerDao(DownImageTable.class, downImageTableDao);
    }

    public DownImageTableDao getDownImageTableDao() {
        return downImageTableDao;
    }
}
