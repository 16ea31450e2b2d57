#!/usr/bin/env python3
"""Builds the local databases that the app copies from its assets on first open
(app/database/UminekoDatabase "Umineko.db", GroupDatabase "Umineko_Group.db").

Umineko.db holds every table whose plain "CREATE TABLE" statement app/model/SqlQuery.java holds
(the shop basic table lives in the shop database, which creates it itself), then every migration
of app/database/DbMigrations.kt whose check finds nothing, in the order the app runs them, so a
fresh copy has no pending migration. Umineko_Group.db holds the group tables, those whose statement
is "create table if not exists" (the group code reads them before any group data comes, e.g. for a
card-less account). Run from the project root: python3 build-tools/make-databases.py
"""
import os
import re
import sqlite3

SRC = "src/main/java/app/model/SqlQuery.java"
OUT = "src/main/assets"
MIGRATIONS = "src/main/java/app/database/DbMigrations.kt"
SKIP = {"createShopBasicInfoTable"}

text = open(SRC, encoding="utf-8").read()
statements, group = [], []
for name, sql in re.findall(r'case (create\w+):\s*(?://[^\n]*\n\s*)?return\s+"(CREATE TABLE[^"]*)"', text, re.I):
    if name not in SKIP:
        sql = sql.encode("utf-8").decode("unicode_escape").replace("\uff52", "r")
        (group if "if not exists" in sql.lower() else statements).append(sql)

migrations = []
for mid, version, check, sql in re.findall(
        r'Migration\(\s*"""(\d+)""",\s*"""([\d.]+)""",\s*"""(.*?)""",\s*"""(.*?)"""', open(MIGRATIONS, encoding="utf-8").read(), re.S):
    migrations.append((tuple(int(v) for v in version.split(".")), int(mid), check, sql))
migrations.sort()

os.makedirs(OUT, exist_ok=True)
for name, sqls in (("Umineko.db", statements), ("Umineko_Group.db", group)):
    path = os.path.join(OUT, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = 1024")
    for sql in sqls:
        db.execute(sql)
    if name == "Umineko.db":
        for _, _, check, sql in migrations:
            if db.execute(check).fetchone() is None:
                db.execute(sql)
    db.commit()
    db.execute("VACUUM")
    db.close()
    print(name, len(sqls), "tables")
