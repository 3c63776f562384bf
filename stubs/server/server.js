// Stand-in for the app's REST API (/rest-api/), OTP sender (/api/optmail/, /api/optsms/) and region
// lookup (/api/daerahindonesia/). Data lives in memory, starting from seed.json; OTP messages go to
// ../run/otp.log. Back-office approval of a nelayan: POST /admin/approve (form pengguna_id).
// Usage: node server.js [port] [host]   (default 8090 127.0.0.1)
'use strict';
const http = require('http'), fs = require('fs'), path = require('path'), crypto = require('crypto');
const PORT = +(process.argv[2] || 8090), HOST = process.argv[3] || '127.0.0.1';
const RUN = path.join(__dirname, '..', 'run'), OTP_LOG = path.join(RUN, 'otp.log');
const load = f => JSON.parse(fs.readFileSync(path.join(__dirname, f), 'utf8'));
const seed = load('seed.json'), region = load('region.json');

const str = v => v == null ? '' : String(v);
const int = v => { const n = parseInt(v, 10); return isNaN(n) ? 0 : n; };
const ok = (message, extra) => Object.assign({status: true, message}, extra);
const fail = message => ({status: false, message});

// JSON keys and types of each model (ints as numbers, the rest as strings, never null).
const F = {
  pengguna: [['pengguna_id'], ['pengguna_nama', 'pengguna_email', 'pengguna_telp', 'pengguna_foto', 'pengguna_jenkel',
    'pengguna_password', 'pengguna_level', 'verifed', 'status_nelayan']],
  nelayan: [['nelayan_id', 'pengguna_id', 'kode_pos'], ['nelayan_nama', 'nelayan_wallfoto', 'nelayan_email', 'nelayan_telp',
    'nelayan_foto_ktp', 'nelayan_foto_tangkapan', 'nelayan_provinsi', 'nelayan_kabupaten', 'nelayan_kecamatan',
    'nelayan_kelurahan', 'nelayan_alamat_lengkap', 'nelayan_omzet', 'nelayan_saldo']],
  produk: [['produk_id', 'produk_min_order', 'nelayan_id'], ['produk_nama', 'produk_foto', 'produk_harga', 'produk_kategori',
    'produk_satuan', 'produk_kondisi', 'produk_stok', 'produk_deskripsi', 'produk_gizi']],
  pesanan: [['pengguna_id', 'kode_pos'], ['pesanan_id', 'pesanan_tgl', 'pesanan_subtotal_harga', 'pesanan_total_harga',
    'pesanan_status', 'nama_pemilik', 'tipe_tempat', 'provinsi', 'kabupaten', 'kecamatan', 'kelurahan', 'alamat_lengkap',
    'telp_pemilik', 'pay_method']],
  detail: [['produk_id', 'produk_order', 'nelayan_id'], ['pesanan_id', 'produk_nama', 'produk_foto', 'produk_harga',
    'produk_satuan', 'produk_kondisi']],
  alamat: [['alamat_id', 'pengguna_id', 'kode_pos'], ['nama_pemilik', 'tipe_tempat', 'provinsi', 'kabupaten', 'kecamatan',
    'kelurahan', 'alamat_lengkap', 'telp_pemilik']],
};
// Copies the model's keys present in p into row, typed.
const fill = (t, row, p) => {
  for (const k of F[t][0]) if (p[k] !== undefined) row[k] = int(p[k]);
  for (const k of F[t][1]) if (p[k] !== undefined) row[k] = str(p[k]);
  return row;
};
const shape = (t, row) => fill(t, {}, Object.assign(...F[t][0].concat(F[t][1]).map(k => ({[k]: row[k] == null ? '' : row[k]}))));

const db = {pengguna: [], nelayan: [], produk: [], keranjang: [], pesanan: [], detail: [], alamat: [], chatwith: []};
seed.pengguna.forEach(u => db.pengguna.push(fill('pengguna', {}, u)));
seed.nelayan.forEach(n => db.nelayan.push(Object.assign(fill('nelayan', {}, Object.assign(
  {nelayan_provinsi: 'Jawa Tengah', nelayan_kabupaten: 'Cilacap', nelayan_saldo: '0'}, n)), {approved: !!n.approved})));
seed.produk.forEach(x => db.produk.push(fill('produk', {}, x)));
const next = {};
for (const t of ['pengguna', 'nelayan', 'produk', 'alamat']) next[t] = db[t].reduce((m, r) => Math.max(m, r[t + '_id']), 0) + 1;

const user = id => db.pengguna.find(u => u.pengguna_id === int(id));
const prod = id => db.produk.find(x => x.produk_id === int(id));
const seller = id => db.nelayan.find(n => n.nelayan_id === int(id) && n.approved);
const nid = u => (db.nelayan.find(n => n.pengguna_id === u.pengguna_id && n.approved) || {}).nelayan_id || 0;
const same = (a, b) => !!a && str(a).trim().toLowerCase() === str(b).trim().toLowerCase();
const taken = (email, telp, except) => db.pengguna.some(u => u.pengguna_id !== except &&
  (same(email, u.pengguna_email) || same(telp, u.pengguna_telp)));
const omzet = id => db.detail.filter(d => d.nelayan_id === id &&
  db.pesanan.some(o => o.pesanan_id === d.pesanan_id && o.pesanan_status === 'selesai'))
  .reduce((s, d) => s + int(d.produk_harga) * d.produk_order, 0);
const outNelayan = n => shape('nelayan', Object.assign({}, n, {nelayan_omzet: String(omzet(n.nelayan_id))}));
const digits = v => /^\d+$/.test(str(v));

const rest = {
  'POST auth': p => {
    const key = p.pengguna_email !== undefined ? 'pengguna_email' : 'pengguna_telp';
    const u = db.pengguna.find(u => same(p[key], u[key]));
    if (!u) return fail('email atau no telp tidak terdaftar.');
    if (u.pengguna_password !== str(p.pengguna_password)) return fail('password anda salah.');
    return ok('Berhasil masuk.', {pengguna: shape('pengguna', u), nelayan: nid(u)});
  },
  'POST pengguna': p => {
    const email = str(p.pengguna_email).trim(), telp = str(p.pengguna_telp).trim();
    if (!email && !telp) return fail('Email atau no telp harus diisi.');
    if (taken(email, telp)) return fail('Email atau no telp sudah terdaftar.');
    const u = fill('pengguna', {pengguna_level: 'pembeli', verifed: '0', status_nelayan: 'no'}, p);
    Object.assign(u, {pengguna_id: next.pengguna++, pengguna_email: email, pengguna_telp: telp});
    db.pengguna.push(u);
    return ok('Pendaftaran berhasil.', {pengguna: shape('pengguna', u)});
  },
  'GET pengguna': p => {
    const u = user(p.pengguna_id);
    return u ? ok('Data pengguna.', {data: shape('pengguna', u), nelayan_id: nid(u)}) : fail('Pengguna tidak ditemukan.');
  },
  'PUT pengguna': p => {
    const u = user(p.pengguna_id);
    if (!u) return fail('Pengguna tidak ditemukan.');
    if (taken(p.pengguna_email, p.pengguna_telp, u.pengguna_id)) return fail('Email atau no telp sudah terdaftar.');
    fill('pengguna', u, Object.assign({}, p, {pengguna_id: undefined, pengguna_level: undefined}));
    return ok('Data pengguna diperbarui.', {data: shape('pengguna', u), nelayan_id: nid(u)});
  },
  'GET produk': p => {
    let list = db.produk;
    if (p.nelayan_id !== undefined) list = list.filter(x => x.nelayan_id === int(p.nelayan_id));
    const q = str(p.produk_result).trim().toLowerCase();
    if (q) {
      list = list.filter(x => [x.produk_kategori, x.produk_kondisi, x.produk_nama].some(v => str(v).toLowerCase().includes(q)));
      if (!list.length) return fail('Produk "' + q + '" tidak ditemukan.');
    }
    const ids = new Set(list.map(x => x.nelayan_id));
    return ok('Data produk.', {data: list.map(x => shape('produk', x)),
      nelayan: db.nelayan.filter(n => ids.has(n.nelayan_id)).map(outNelayan)});
  },
  'POST produk': p => {
    if (!seller(p.nelayan_id)) return fail('Nelayan tidak ditemukan.');
    if (!digits(p.produk_harga)) return fail('Harga harus berupa angka.');
    db.produk.push(Object.assign(fill('produk', {}, p), {produk_id: next.produk++}));
    return ok('Produk ditambahkan.');
  },
  'PUT produk': p => {
    const x = prod(p.produk_id);
    if (!x) return fail('Produk tidak ditemukan.');
    if (p.produk_harga !== undefined && !digits(p.produk_harga)) return fail('Harga harus berupa angka.');
    fill('produk', x, Object.assign({}, p, {produk_id: undefined, nelayan_id: undefined}));
    return ok('Produk diperbarui.');
  },
  'DELETE produk': p => {
    const x = prod(p.produk_id);
    if (!x) return fail('Produk tidak ditemukan.');
    db.produk.splice(db.produk.indexOf(x), 1);
    db.keranjang = db.keranjang.filter(k => k.produk_id !== x.produk_id);
    return ok('Produk dihapus.');
  },
  'POST keranjang': p => {
    const uid = int(p.pengguna_id), pid = int(p.produk_id), n = int(p.produk_order);
    if (!user(uid)) return fail('Pengguna tidak ditemukan.');
    if (!prod(pid)) return fail('Produk tidak ditemukan.');
    if (n < 1) return fail('Jumlah pesanan tidak valid.');
    const line = db.keranjang.find(k => k.pengguna_id === uid && k.produk_id === pid);
    if (line) line.produk_order += n; else db.keranjang.push({pengguna_id: uid, produk_id: pid, produk_order: n});
    return ok('Produk ditambahkan ke keranjang.');
  },
  'GET keranjang': p => {
    const lines = db.keranjang.filter(k => k.pengguna_id === int(p.pengguna_id));
    if (!lines.length) return fail('Keranjang kosong.');
    return ok('Data keranjang.', {data: lines.map(k => {
      const x = prod(k.produk_id), n = db.nelayan.find(n => n.nelayan_id === x.nelayan_id) || {};
      return Object.assign(shape('produk', x), {pengguna_id: k.pengguna_id, produk_order: k.produk_order,
        nelayan_nama: str(n.nelayan_nama)});
    })});
  },
  'DELETE keranjang': p => {
    const uid = int(p.pengguna_id), one = str(p.produk_id) !== '', before = db.keranjang.length;
    db.keranjang = db.keranjang.filter(k => k.pengguna_id !== uid || (one && k.produk_id !== int(p.produk_id)));
    if (one && db.keranjang.length === before) return fail('Produk tidak ada di keranjang.');
    return ok(one ? 'Produk dihapus dari keranjang.' : 'Keranjang dikosongkan.');
  },
  'POST pesanan': p => {
    const uid = int(p.pengguna_id), hs = p.pesanan, ds = p.pesanan_detail;
    if (!user(uid)) return fail('Pengguna tidak ditemukan.');
    if (!Array.isArray(hs) || !hs.length || !Array.isArray(ds) || !ds.length) return fail('Data pesanan tidak lengkap.');
    const ids = hs.map(h => str(h.pesanan_id));
    if (ids.some(id => !id || db.pesanan.some(o => o.pesanan_id === id))) return fail('Id pesanan kosong atau sudah ada.');
    if (ds.some(d => !ids.includes(str(d.pesanan_id)))) return fail('Detail pesanan tidak cocok dengan pesanan.');
    hs.forEach(h => db.pesanan.push(fill('pesanan', {pesanan_status: 'menunggu konfirmasi'}, Object.assign({}, h, {pengguna_id: uid}))));
    ds.forEach(d => db.detail.push(fill('detail', {}, d)));
    const bought = ds.map(d => int(d.produk_id));
    db.keranjang = db.keranjang.filter(k => k.pengguna_id !== uid || !bought.includes(k.produk_id));
    return ok('Pesanan berhasil dibuat.');
  },
  'GET pesanan': p => {
    let list;
    if (p.pengguna_id !== undefined) list = db.pesanan.filter(o => o.pengguna_id === int(p.pengguna_id));
    else if (p.nelayan_id !== undefined) list = db.pesanan.filter(o =>
      db.detail.some(d => d.pesanan_id === o.pesanan_id && d.nelayan_id === int(p.nelayan_id)));
    else return fail('pengguna_id atau nelayan_id harus diisi.');
    if (p.pesanan_status) list = list.filter(o => str(p.pesanan_status).split(',').includes(o.pesanan_status));
    if (!list.length) return fail('Pesanan tidak ditemukan.');
    const ids = new Set(list.map(o => o.pesanan_id));
    return ok('Data pesanan.', {data: list.slice().reverse().map(o => shape('pesanan', o)),
      detail: db.detail.filter(d => ids.has(d.pesanan_id)).map(d => shape('detail', d))});
  },
  'PUT pesanan': p => {
    const o = db.pesanan.find(o => o.pesanan_id === str(p.pesanan_id));
    if (!o) return fail('Pesanan tidak ditemukan.');
    if (!str(p.pesanan_status)) return fail('Status pesanan harus diisi.');
    o.pesanan_status = str(p.pesanan_status);
    return ok('Status pesanan menjadi ' + o.pesanan_status + '.');
  },
  'GET nelayan': p => {
    const n = db.nelayan.find(n => n.nelayan_id === int(p.nelayan_id));
    return n ? ok('Data nelayan.', {data: outNelayan(n)}) : fail('Nelayan tidak ditemukan.');
  },
  'POST nelayan': p => {
    const u = user(p.pengguna_id);
    if (!u) return fail('Pengguna tidak ditemukan.');
    if (db.nelayan.some(n => n.pengguna_id === u.pengguna_id)) return fail('Pengajuan nelayan sudah ada.');
    const n = fill('nelayan', {nelayan_omzet: '0', nelayan_saldo: '0'}, p);
    db.nelayan.push(Object.assign(n, {nelayan_id: next.nelayan++, pengguna_id: u.pengguna_id, approved: false}));
    u.pengguna_level = 'mengajukan nelayan';
    return ok('Pengajuan terkirim, menunggu persetujuan.', {nelayan_id: n.nelayan_id});
  },
  'GET alamat': p => {
    const list = db.alamat.filter(a => a.pengguna_id === int(p.pengguna_id));
    return list.length ? ok('Data alamat.', {data: list.map(a => shape('alamat', a))}) : fail('Alamat belum ada.');
  },
  'POST alamat': p => {
    if (!user(p.pengguna_id)) return fail('Pengguna tidak ditemukan.');
    db.alamat.push(Object.assign(fill('alamat', {}, p), {alamat_id: next.alamat++}));
    return ok('Alamat ditambahkan.');
  },
  'DELETE alamat': p => {
    const i = db.alamat.findIndex(a => a.alamat_id === int(p.alamat_id));
    if (i < 0) return fail('Alamat tidak ditemukan.');
    db.alamat.splice(i, 1);
    return ok('Alamat dihapus.');
  },
  'GET chatwith': p => {
    const me = str(p.pengguna_nama), list = db.chatwith.filter(c => me && (c.nama_a === me || c.nama_b === me));
    return list.length ? ok('Data percakapan.', {data: list}) : fail('Belum ada percakapan.');
  },
  'POST chatwith': p => {
    const a = str(p.nama_a), n = seller(p.nelayan_id);
    if (!a) return fail('Nama pengirim harus diisi.');
    if (!n) return fail('Nelayan tidak ditemukan.');
    const b = n.nelayan_nama, u = user(n.pengguna_id) || {};
    if (db.chatwith.some(c => (c.nama_a === a && c.nama_b === b) || (c.nama_a === b && c.nama_b === a))) {
      return fail('Percakapan sudah ada.');
    }
    db.chatwith.push({nama_a: a, nama_b: b, foto_a: str(p.foto_a), foto_b: str(u.pengguna_foto)});
    return ok('Percakapan dibuat.');
  },
};

function otp(kind, p) {
  const to = str(p.to).trim();
  if (!to) return {success: 'False', pin: ''};
  const pin = String(crypto.randomInt(1000000)).padStart(6, '0');
  fs.mkdirSync(RUN, {recursive: true});
  fs.appendFileSync(OTP_LOG, new Date().toISOString().replace(/\.\d+Z$/, 'Z') + ' ' + kind + ' to=' + to +
    (p.mode ? ' mode=' + p.mode : '') + ' pin=' + pin + '\n');
  return {success: 'True', pin};
}

function approve(p) {
  const u = user(p.pengguna_id), n = u && db.nelayan.find(n => n.pengguna_id === u.pengguna_id);
  if (!n) return fail('Tidak ada pengajuan nelayan untuk pengguna ini.');
  n.approved = true;
  Object.assign(u, {pengguna_level: 'nelayan', status_nelayan: 'yes'});
  return ok('Nelayan disetujui.', {nelayan_id: n.nelayan_id});
}

function route(method, pathname, p) {
  const seg = pathname.split('/').filter(Boolean);
  if (seg[0] === 'rest-api' && seg.length === 2 && rest[method + ' ' + seg[1]]) return rest[method + ' ' + seg[1]](p);
  const key = method + ' ' + seg.join('/');
  if (key === 'POST api/optmail') return otp('mail', p);
  if (key === 'POST api/optsms') return otp('sms', p);
  if (key === 'POST admin/approve') return approve(p);
  if (key === 'GET api/daerahindonesia/kecamatan') {
    const l = region.kecamatan.filter(k => k.id_kota === str(p.id_kota));
    return {error: !l.length, message: l.length ? 'Berhasil' : 'Data tidak ditemukan', kecamatan: l};
  }
  if (key === 'GET api/daerahindonesia/kelurahan') {
    const l = region.kelurahan.filter(k => k.id_kecamatan === str(p.id_kecamatan));
    return {error: !l.length, message: l.length ? 'Berhasil' : 'Data tidak ditemukan', kelurahan: l};
  }
  return null;
}

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    const url = new URL(req.url, 'http://x'), text = Buffer.concat(chunks).toString('utf8');
    let code = 200, out;
    try {
      const body = !text ? {} : /json/i.test(req.headers['content-type'] || '') ? JSON.parse(text)
        : Object.fromEntries(new URLSearchParams(text));
      out = route(req.method, url.pathname, Object.assign(Object.fromEntries(url.searchParams), body));
      if (!out) { code = 404; out = fail('Tidak ditemukan: ' + req.method + ' ' + url.pathname); }
    } catch (e) {
      code = e instanceof SyntaxError ? 400 : 500;
      out = fail(e.message);
    }
    console.log(new Date().toISOString(), req.method, req.url, code, out.status === false ? out.message : '');
    res.writeHead(code, {'Content-Type': 'application/json; charset=utf-8'});
    res.end(JSON.stringify(out));
  });
}).listen(PORT, HOST, () => console.log('stand-in server on http://' + HOST + ':' + PORT));
