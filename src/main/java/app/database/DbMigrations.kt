/*
 * Defines the app's database schema changes as data: each entry pairs a sqlite_master probe with
 * one DDL statement (a column add, a table create or an index create), a version tag and an
 * expected count. Construction builds every entry once in init and then sorts them with the
 * companion comparator. Callers of migrations therefore see them in ascending numeric version
 * order, with id deciding order inside one version. The class itself runs no SQL; executing the
 * probes and statements is left to whatever reads migrations. The companion also exposes a version
 * string equal to the newest tag used in the list.
 */
package app.database

import app.credentials.Migration

/**
 * Holds all database migrations of this app.
 *
 * Each migration is built from an id, the app version that introduced it, a query against
 * sqlite_master that tells whether the change is already present, the statement that applies
 * the change, and an expected count.
 *
 * The migrations are sorted by version (major, minor, patch) and then by id.
 */
class DbMigrations {

    /**
     * Assigned once at the end of init and never reassigned, so the list is already sorted before
     * any caller can read it. Every version string must be exactly three dot-separated integers.
     * Otherwise the sort in init throws while the object is being built: toInt raises
     * NumberFormatException on a non-numeric part, and index [2] is out of bounds when there are
     * fewer than three parts.
     */
    val migrations: List<Migration>

    /**
     * The order in which the locals are declared does not affect the result, because the list is
     * sorted at the end. An entry only takes effect if it is also passed to listOf.
     */
    init {
        /* Ensure all migrations from below are present in migrations list */
        val migration1 = Migration("""1""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_p_tdy_rslt' and sql like '%GK%'""",
                """alter table i_p_tdy_rslt add column GK integer default 0 not null""","""1""" )

        // A column probe matches when the LIKE text occurs anywhere in the table's stored CREATE
        // sql. SQLite rewrites that stored text when ALTER TABLE ADD COLUMN runs, so the probe
        // returns the table's single row after the column exists and no row before. LIKE is
        // case-insensitive for ASCII letters in SQLite. An unspaced pattern such as '%GK%' also
        // matches the text inside a longer name.
        val migration2 = Migration("""2""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_p_rslt' and sql like '%GK%'""",
                """alter table i_p_rslt add column GK integer default 0 not null""","""1""" )

        // The new column has no default, so rows that already exist read NULL in AWRZ. Entries
        // with "default 0 not null" need that default, because SQLite refuses to add a NOT NULL
        // column without a non-null default.
        val migration3 = Migration("""3""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%AWRZ%'""",
                """alter table u_c_dat add column AWRZ real""","""1""" )

        val migration4 = Migration("""4""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%AWRC%'""",
                """alter table u_c_dat add column AWRC real""","""1""" )

        val migration5 = Migration("""5""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'r_p_vs_c' and sql like '%RR%'""",
                """alter table r_p_vs_c add column RR real default 0 not null""","""1""" )

        val migration6 = Migration("""6""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'r_p_vs_c' and sql like '%SZ8%'""",
                """alter table r_p_vs_c add column SZ8 real default 0 not null""","""1""" )

        val migration7 = Migration("""7""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'r_p_vs_c' and sql like '%SC8%'""",
                """alter table r_p_vs_c add column SC8 real default 0 not null""","""1""" )

        val migration8 = Migration("""8""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'r_p_vs_c' and sql like '%LPT%'""",
                """alter table r_p_vs_c add column LPT text""","""1""" )

        val migration9 = Migration("""9""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%RT%'""",
                """alter table u_c_dat add column RT real default 0 not null""","""1""" )

        // Table probes filter only on type and name, with no LIKE clause. They match as soon as a
        // table of that name exists, whatever columns it has, so columns added to such a table
        // later need their own column probe. The statement has no "if not exists", so it relies on
        // the probe to be skipped once the table is present.
        val migration10 = Migration("""10""","""2.2.0""",
                """select * from sqlite_master  where type = 'table' and name = 'r_g_dod_rnk'""",
                """create table r_g_dod_rnk(RID integer primary key, RN text not null, UL integer not null, LL integeｒ not null, LUDT integer not null)""","""1""" )

        val migration11 = Migration("""11""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%CCUA%'""",
                """alter table u_c_dat add column CCUA real""","""1""" )

        val migration12 = Migration("""12""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%CCUHS%'""",
                """alter table u_c_dat add column CCUHS integer""","""1""" )

        val migration13 = Migration("""13""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%EEA%'""",
                """alter table u_c_dat add column EEA real ""","""1""" )

        val migration14 = Migration("""14""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%EEHS%'""",
                """alter table u_c_dat add column EEHS integer""","""1""" )

        val migration15 = Migration("""15""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%SOA%'""",
                """alter table u_c_dat add column SOA real ""","""1""" )

        val migration16 = Migration("""16""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%SOHS%'""",
                """alter table u_c_dat add column SOHS integer""","""1""" )

        // The spaced pattern '% NC %' needs a space on both sides of the name. For example, this
        // ALTER makes SQLite append ", NC integer default 0 not null" to the stored sql, which
        // contains " NC " and matches. A longer name such as "XNC integer" would not match, and
        // neither would a column written as [NC] in bracket-quoted DDL.
        val migration17 = Migration("""17""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'r_c_anv' and sql like '% NC %'""",
                """alter table r_c_anv add column NC integer default 0 not null""","""1""" )

        val migration18 = Migration("""18""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_p_log' and sql like '%RVAR%'""",
                """alter table i_p_log add column RVAR integer default 0 not null""","""1""" )

        val migration19 = Migration("""19""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_p_tdy_log' and sql like '%RVAR%'""",
                """alter table i_p_tdy_log add column RVAR integer default 0 not null""","""1""" )

        val migration20 = Migration("""20""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'i_p_thr_rslt'""",
                """CREATE TABLE [i_p_thr_rslt] ( [PRID] integer NOT NULL, [ADS] real DEFAULT 0, [RVAR] integer, [JFN] text, [AVX] real, [AVY] real, [AR] real, [GASLUX] real, [GASLUY] real, [GASRDX] real, [GASRDY] real, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_rslt] ([PRID]) ON DELETE CASCADE )""","""1""")

        // Differs from entry 20 only in the table name and in the parent it references
        // (i_p_tdy_rslt); entries 22 and 23 form the same kind of pair.
        val migration21 = Migration("""21""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'i_p_tdy_thr_rslt'""",
                """CREATE TABLE [i_p_tdy_thr_rslt] ( [PRID] integer NOT NULL, [ADS] real DEFAULT 0, [RVAR] integer, [JFN] text, [AVX] real, [AVY] real, [AR] real, [GASLUX] real, [GASLUY] real, [GASRDX] real, [GASRDY] real, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_tdy_rslt] ([PRID]) ON DELETE CASCADE )""","""1""")

        val migration22 = Migration("""22""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'i_p_thr_sk'""",
                """CREATE TABLE [i_p_thr_sk] ( [PRID] integer NOT NULL, [SC] real, [OPT] integer, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_rslt] ([PRID]) ON DELETE CASCADE )""","""1""")

        val migration23 = Migration("""23""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'i_p_tdy_thr_sk'""",
                """CREATE TABLE [i_p_tdy_thr_sk] ( [PRID] integer NOT NULL, [SC] real, [OPT] integer, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_tdy_rslt] ([PRID]) ON DELETE CASCADE )""","""1""")

        val migration24 = Migration("""24""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_p_tdy_rslt' and sql like '%RVAR%'""",
                """alter table i_p_tdy_rslt add column RVAR integer""","""1""" )

        val migration25 = Migration("""25""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_p_tdy_rslt' and sql like '%JFN%'""",
                """alter table i_p_tdy_rslt add column JFN text""","""1""" )

        val migration26 = Migration("""26""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_p_rslt' and sql like '%RVAR%'""",
                """alter table i_p_rslt add column RVAR integer""","""1""" )

        val migration27 = Migration("""27""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_p_rslt' and sql like '%JFN%'""",
                """alter table i_p_rslt add column JFN text""","""1""" )

        // With a composite key (CID, VSCID), inserting the same pair twice fails. VSCID is not
        // declared NOT NULL, and SQLite lets non-INTEGER primary key columns hold NULL, so a key
        // pair may contain a NULL VSCID.
        val migration28 = Migration("""28""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'r_p_vs_lst'""",
                """CREATE TABLE [r_p_vs_lst] ( [CID] integer NOT NULL, [VSCID] integer, [LVSDT] text, PRIMARY KEY ([CID],[VSCID]) )""","""1""")

        val migration29 = Migration("""29""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'r_sh_vt_lst'""",
                """CREATE TABLE [r_sh_vt_lst] ( [CID] integer NOT NULL, [VTSHID] integer, [LVTDT] text, PRIMARY KEY ([CID],[VTSHID]) )""","""1""")

        val migration30 = Migration("""30""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'u_s_c_mng'""",
                """CREATE TABLE [u_s_c_mng] ( [CID] integer NOT NULL, [VSCLUDT] text, [VTSHLUDT] text, PRIMARY KEY ([CID]) )""","""1""")

        val migration31 = Migration("""31""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%CON%'""",
                """alter table u_c_dat add column CON text""","""1""" )

        val migration32 = Migration("""32""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%ARDT%'""",
                """alter table u_c_dat add column ARDT text""","""1""" )

        val migration33 = Migration("""33""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_s_c_mng' and sql like '%NWSVDT%'""",
                """alter table u_s_c_mng add column NWSVDT text""","""1""" )

        // No primary key is declared, so identical rows can be stored more than once; each row has
        // only SQLite's implicit rowid.
        val migration34 = Migration("""34""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'r_s_drts_nws'""",
                """CREATE TABLE [r_s_drts_nws] ( [COID] integer NOT NULL, [VDA] text, [VDT] text, [NF] integer, [IMGURL] text, [BSURL] text, [BD] text )""","""1""")

        val migration35 = Migration("""35""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%BSSZ%'""",
                """alter table u_c_dat add column BSSZ real""","""1""" )

        val migration36 = Migration("""36""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%BSSC%'""",
                """alter table u_c_dat add column BSSC real""","""1""" )

        // AUTOINCREMENT makes SQLite keep the highest SQID in sqlite_sequence, so an SQID freed by
        // a delete is never handed out again.
        val migration37 = Migration("""37""","""2.2.0""","""select * from sqlite_master  where type = 'table' and name = 'i_c_app_ctl'""",
                """CREATE TABLE [i_c_app_ctl] ( [SQID] integer NOT NULL PRIMARY KEY AUTOINCREMENT, [CID] integer, [PHID] text, [AID] integer, [CRD] text, [LUD] text, [LDDT] text, [RCD] text )""","""1""")

        // Index probes use type = 'index'. The statement also has "if not exists", so running it
        // when the index is already there does not fail. None of these entries adds a TI column,
        // so the index can only be created if i_p_tdy_rslt already has that column.
        val migration38 = Migration("""38""","""2.2.0""","""select * from sqlite_master where type = 'index' and name = 'i_p_tdy_rslt_TI'""",
                """create index if not exists i_p_tdy_rslt_TI on i_p_tdy_rslt(TI)""","""1""" )

        val migration39 = Migration("""39""","""2.2.0""","""select * from sqlite_master where type = 'index' and name = 'i_p_rslt_TI'""",
                """create index if not exists i_p_rslt_TI on i_p_rslt(TI)""","""1""" )

        val migration40 = Migration("""40""","""2.2.0""","""select * from sqlite_master where type = 'index' and name = 'i_p_rslt_GL'""",
                """create index if not exists i_p_rslt_GL on i_p_rslt(GL)""","""1""" )

        val migration41 = Migration("""41""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% KIS %'""",
                """alter table u_c_dat add column KIS integer""","""1""" )

        val migration42 = Migration("""42""","""2.2.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% TRS %'""",
                """alter table u_c_dat add column TRS integer""","""1""" )

        // First entry tagged 2.3.0. Because every entry before it is 2.2.0, the sort puts all 42
        // of those ahead of it, and their order among themselves is decided by the id comparison
        // alone.
        val migration43 = Migration("""43""","""2.3.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% THN %'""",
                """alter table u_c_dat add column THN text""","""1""" )

        val migration44 = Migration("""44""","""2.3.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% AWM %'""",
                """alter table u_c_dat add column AWM text""","""1""" )

        val migration45 = Migration("""45""","""2.3.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% MYAW %'""",
                """alter table u_c_dat add column MYAW text""","""1""" )

        val migration46 = Migration("""46""","""2.3.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% DLRC %'""",
                """alter table u_c_dat add column DLRC integer default 0 not null""","""1""" )

        val migration47 = Migration("""47""","""2.3.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% OLMC %'""",
                """alter table u_c_dat add column OLMC integer""","""1""" )

        val migration48 = Migration("""48""","""2.3.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% SX %'""",
                """alter table u_c_dat add column SX integer default 0 not null""","""1""" )

        val migration49 = Migration("""49""","""2.3.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% BIDY %'""",
                """alter table u_c_dat add column BIDY text""","""1""" )

        val migration50 = Migration("""50""","""2.3.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% HSN %'""",
                """alter table u_c_dat add column HSN text""","""1""" )

        // The composite key (CID, FCID) allows one row per pair. Every column except LSN, LT and
        // LPT is NOT NULL, so inserts have to supply all the others.
        val migration51 = Migration("""51""","""2.4.0""","""select * from sqlite_master  where type = 'table' and name = 'i_f_fdat'""",
                """CREATE TABLE [i_f_fdat] ([CID] integer not null , [CN] text not null, [RA] integer not null, [RR] real not null, [LSN] text, [LT] text, [LPT] text, [FCID] integer not null, [BFLG] integer not null, primary key([CID],[FCID]))""","""1""")

        val migration52 = Migration("""52""","""2.5.0""",
                """select * from sqlite_master where type = 'table' and name = 'r_s_drts_nws' and sql like '% CAT %'""",
                """alter table r_s_drts_nws add column CAT text""","""1""" )

        val migration53 = Migration("""53""","""2.5.0""","""select * from sqlite_master  where type = 'table' and name = 'r_s_com_bann'""",
                """CREATE TABLE [r_s_com_bann] ( [COID] integer NOT NULL, [ID] integer, [PRI] integer, [BSURL] text, [TIT] text, [IMGURL] text, [VDA] text, [VDT] text )""","""1""")

        val migration54 = Migration("""54""","""2.6.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% VCS %'""",
                """alter table u_c_dat add column VCS integer""","""1""" )

        // This entry alters i_f_fdat, which entry 51 creates under 2.4.0, so it must sort after
        // that entry. It does because minor parts are compared as integers: 10 > 4. Comparing the
        // version strings as text would put "2.10.0" before "2.4.0".
        val migration55 = Migration("""55""","""2.10.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_f_fdat' and sql like '% PRO %'""",
                """alter table i_f_fdat add column PRO integer""","""1""" )

        val migration56 = Migration("""56""","""2.11.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%CTCUA%'""",
                """alter table u_c_dat add column CTCUA real""","""1""" )

        val migration57 = Migration("""57""","""2.11.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%CTCUHS%'""",
                """alter table u_c_dat add column CTCUHS integer""","""1""" )

        val migration58 = Migration("""58""","""2.11.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%SCA%'""",
                """alter table u_c_dat add column SCA real ""","""1""" )

        val migration59 = Migration("""59""","""2.11.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%SCHS%'""",
                """alter table u_c_dat add column SCHS integer""","""1""" )

        val migration60 = Migration("""60""","""2.12.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%RG%'""",
                """alter table u_c_dat add column RG integer""","""1""" )

        val migration61 = Migration("""61""","""2.12.0""","""select * from sqlite_master  where type = 'table' and name = 'i_c_rg_his'""",
                """CREATE TABLE [i_c_rg_his] ([CID] integer not null , [DA] text not null, [RG] real not null, primary key([CID],[DA]))""","""1""")

        val migration62 = Migration("""62""","""2.12.0""","""select * from sqlite_master  where type = 'table' and name = 'i_c_mly_rg_his'""",
                """CREATE TABLE [i_c_mly_rg_his] ([CID] integer not null , [DA] text not null, [RG] real not null, primary key([CID],[DA]))""","""1""")

        val migration63 = Migration("""63""","""2.13.0""","""select * from sqlite_master  where type = 'table' and name = 'r_c_mds'""",
                """CREATE TABLE [r_c_mds] ([CID] integer not null , [DA] text not null, [IMG] text,[FL] text, [SF] text, [BAR] text, [TIP] text, primary key([CID],[DA]))""","""1""")

        // Uses the spaced form ' RA1 ', while the entries next to it such as '%RR1%' are unspaced,
        // so only this probe needs spaces around the name in the stored sql.
        val migration64 = Migration("""64""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '% RA1 %'""",
                """alter table u_c_dat add column RA1 real""","""1""" )

        val migration65 = Migration("""65""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%RR1%'""",
                """alter table u_c_dat add column RR1 real""","""1""" )

        val migration66 = Migration("""66""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%RCD1%'""",
                """alter table u_c_dat add column RCD1 integer""","""1""" )

        val migration67 = Migration("""67""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%SZD1%'""",
                """alter table u_c_dat add column SZD1 real""","""1""" )

        val migration68 = Migration("""68""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%SCD1%'""",
                """alter table u_c_dat add column SCD1 real""","""1""" )

        val migration69 = Migration("""69""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_c_sts_his' and sql like '% RA1 %'""",
                """alter table i_c_sts_his add column RA1 real""","""1""" )

        val migration70 = Migration("""70""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_c_mly_sts_his' and sql like '% RA1 %'""",
                """alter table i_c_mly_sts_his add column RA1 real""","""1""" )

        val migration71 = Migration("""71""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%BSSZ1%'""",
                """alter table u_c_dat add column BSSZ1 real""","""1""" )

        val migration72 = Migration("""72""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%BSSC1%'""",
                """alter table u_c_dat add column BSSC1 real""","""1""" )

        val migration73 = Migration("""73""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%MR1%'""",
                """alter table u_c_dat add column MR1 real""","""1""" )

        val migration74 = Migration("""74""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%MR1D%'""",
                """alter table u_c_dat add column MR1D text""","""1""" )

        val migration75 = Migration("""75""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%VPCC1%'""",
                """alter table u_c_dat add column VPCC1 integer DEFAULT 0""","""1""" )

        val migration76 = Migration("""76""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%VPCZ1%'""",
                """alter table u_c_dat add column VPCZ1 integer DEFAULT 0""","""1""" )

        val migration77 = Migration("""77""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_c_sts_his' and sql like '%HRA%'""",
                """alter table i_c_sts_his add column HRA real""","""1""" )

        val migration78 = Migration("""78""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'i_c_mly_sts_his' and sql like '%HRA%'""",
                """alter table i_c_mly_sts_his add column HRA real""","""1""" )

        val migration79 = Migration("""79""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%HRA%'""",
                """alter table u_c_dat add column HRA real""","""1""" )

        val migration80 = Migration("""80""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%HRR%'""",
                """alter table u_c_dat add column HRR real default 0 not null""","""1""" )

        val migration81 = Migration("""81""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%RRA1%'""",
                """alter table u_c_dat add column RRA1 real""","""1""" )

        val migration82 = Migration("""82""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%HRCD%'""",
                """alter table u_c_dat add column HRCD integer default 0 not null""","""1""" )

        val migration83 = Migration("""83""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%HMRD%'""",
                """alter table u_c_dat add column HMRD text""","""1""" )

        val migration84 = Migration("""84""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%HSZD%'""",
                """alter table u_c_dat add column HSZD real""","""1""" )

        val migration85 = Migration("""85""","""3.0.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%HSCD%'""",
                """alter table u_c_dat add column HSCD real""","""1""" )

        // SQLite accepts backtick-quoted identifiers, so AID, SHID and ME are stored as `AID`,
        // `SHID` and `ME` in sqlite_master.
        val migration86 = Migration("""86""","""3.4.0""",
                """select * from sqlite_master where type = 'table' and name = 'r_a_sh_mem'""",
                """CREATE TABLE r_a_sh_mem (`AID` integer NOT NULL,`SHID` text NOT NULL, `ME` text, PRIMARY KEY(AID,SHID))""","""1""")

        val migration87 = Migration("""87""","""3.4.0""",
                """select * from sqlite_master where type = 'table' and name = 'u_c_dat' and sql like '%EHSID%'""",
                """alter table u_c_dat add column EHSID text""","""1""" )

        // sortedWith leaves the input list as it is and returns a new list ordered by compareWith;
        // that new list is the one stored in migrations.
        migrations = listOf(migration1,migration2,migration3,migration4,migration5,migration6,migration7,
                migration8,migration9,migration10,migration11,migration12,migration13,migration14,migration15,
                migration16,migration17,migration18,migration19,migration20,migration21,migration22,migration23,
                migration24,migration25,migration26,migration27,migration28,migration29,migration30,migration31,
                migration32,migration33,migration34,migration35,migration36,migration37,migration38,migration39,
                migration40,migration41,migration42,migration43,migration44,migration45,migration46,
                migration47,migration48,migration49,migration50,migration51,migration52,migration53,
                migration54, migration55,migration56, migration57, migration58, migration59, migration60,
                migration61,migration62, migration63, migration64, migration65,migration66, migration67,
                migration68,migration69,migration70,migration71,migration72,migration73,migration74,
                    migration75,migration76, migration77, migration78,migration79,migration80,migration81,
                    migration82,migration83, migration84,migration85,migration86,migration87
                ).sortedWith(compareWith)
    }

    /**
     * Shared by every DbMigrations instance; neither member depends on any instance's state.
     */
    companion object {
        /**
         * The custom getter returns VERSION on each read, so callers get the same string without
         * needing an instance.
         */
        val version get() = VERSION

        /* Orders by version (major, minor, patch) ascending, then by id ascending */
        private val compareWith: Comparator<Migration> get() = Comparator { a, b ->
            val versionArrayA = b.version.split(".").map { it.toInt() }
            // The names are crossed: versionArrayB holds a's parts and versionArrayA holds b's. So
            // each "B < A" test below reads as "a's part is less than b's part", which gives -1
            // and puts a first.
            val versionArrayB = a.version.split(".").map { it.toInt() }

            when {
                // Major part. For example, a = "2.13.0" and b = "3.0.0" gives 2 < 3, so -1, and
                // entry 63 sorts before entry 64.
                versionArrayB[0] < versionArrayA[0] -> -1

                // Minor part, reached only when the majors are equal. For example, a = "2.6.0" and
                // b = "2.10.0" gives 6 < 10, so -1, and entry 54 sorts before entry 55.
                versionArrayB[0] == versionArrayA[0] && versionArrayB[1] < versionArrayA[1] -> -1

                // Patch part. Every tag in the list has patch 0, so this branch never decides an
                // order for the current entries. List != compares element by element, so the next
                // branch is reached only when a's version is strictly higher.
                versionArrayB[0] == versionArrayA[0] && versionArrayB[1] == versionArrayA[1]
                        && versionArrayB[2] < versionArrayA[2] -> -1
                // A higher version for a puts a after b.
                versionArrayB != versionArrayA -> 1
                // Reached only when both versions are equal. A smaller id then puts a
                // first.
                b.id > a.id -> -1

                else -> 1
            }
        }

        /**
         * Equal to the highest tag in the list ("3.4.0", entries 86 and 87). Nothing in this class
         * checks that the two stay equal when entries are added.
         */
        private const val VERSION = "3.4.0"
    }
}
